/*
 * Builds a score table of period results with a header row, two score rows and a footer row. Cells
 * left by earlier binds are reused instead of the table being rebuilt. A leading column of image
 * cells shows the event's symbol beside one side while the event is live. One column follows for
 * each shown period result: missing cells are appended, surplus cells are removed, and each column
 * is marked stretchable. The footer row is shown only if some shown result has footer text.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.Event;
import com.ixvavan.model.PeriodResult;
import com.ixvavan.util.EnumUtils;
import com.ixvavan.util.ViewUtils;

import java.util.List;

public class PeriodResultsViewHolder extends RecyclerView.ViewHolder {

    private TableLayout tableView;

    private TableRow headerRowView;
    private TableRow firstRowView;
    private TableRow secondRowView;
    private TableRow footerRowView;

    public PeriodResultsViewHolder(View itemView) {
        super(itemView);

        tableView = (TableLayout) itemView.findViewById(R.id.tableView);
        headerRowView = (TableRow) itemView.findViewById(R.id.headerRowView);
        firstRowView = (TableRow) itemView.findViewById(R.id.firstRowView);
        secondRowView = (TableRow) itemView.findViewById(R.id.secondRowView);
        footerRowView = (TableRow) itemView.findViewById(R.id.footerRowView);
    }

    public void bind(List<PeriodResult> periodResultList, Event event) {
        // offset is the number of leading symbol columns (0 or 1) placed before the first period
        // column in every row.
        int offset = 0;
        // index of the next column to make stretchable
        int columnCount = 0;
        // The symbol column exists only when the event has a symbol position and is live.
        if (event.symbolPosition != Enums.SymbolPosition.NO_SYMBOL && event.matchState == Enums.MatchState.LIVE) {

            // An ImageView at index 0 of the first score row marks a symbol column already added
            // by an earlier bind. All four rows gain or lose that column together, so checking one
            // row is enough.
            if (!(firstRowView.getChildAt(0) instanceof ImageView)) {
                headerRowView.addView(createTextView(headerRowView), 0);
                firstRowView.addView(createImageView(firstRowView), 0);
                secondRowView.addView(createImageView(secondRowView), 0);
                footerRowView.addView(createTextView(footerRowView), 0);
            }

            TextView header = (TextView) headerRowView.getChildAt(0);
            // The header and footer cells of the symbol column get empty text in the NORMAL style.
            setHeaderStyle(header, "", Enums.PeriodResultColumnDisplayType.NORMAL);

            ImageView first = (ImageView) firstRowView.getChildAt(0);
            // The symbol appears only on the row of the side given by symbolPosition; the other
            // row gets NONE.
            setSymbolStyle(first, event.symbolPosition == Enums.SymbolPosition.LEFT ? event.symbol : Enums.Symbol.NONE);

            ImageView second = (ImageView) secondRowView.getChildAt(0);
            setSymbolStyle(second, event.symbolPosition == Enums.SymbolPosition.RIGHT ? event.symbol : Enums.Symbol.NONE);

            TextView footer = (TextView) footerRowView.getChildAt(0);
            setFooterStyle(footer, "", Enums.PeriodResultColumnDisplayType.NORMAL);

            // With the symbol column, stretchable indices start at 2; without it, they start at 0.
            // For example, three shown periods mark columns 2, 3 and 4 here, or 0, 1 and 2 without
            // the symbol. Nothing resets a column to non-stretchable, so marks from earlier binds
            // stay.
            columnCount = 2;
            offset = 1;
        } else {
            // Removing index 0 from all four rows drops the symbol column, so the period cells
            // move back to start at index 0.
            if (firstRowView.getChildAt(0) != null && firstRowView.getChildAt(0) instanceof ImageView) {
                headerRowView.removeViewAt(0);
                firstRowView.removeViewAt(0);
                secondRowView.removeViewAt(0);
                footerRowView.removeViewAt(0);
            }
        }

        boolean hasFooter = false;
        int shownCount = 0;
        for (int i = 0; i < periodResultList.size(); i++) {
            PeriodResult periodResult = periodResultList.get(i);
            // A result is skipped only when its column type is CURRENT and the TENNIS_LCT feature
            // is off; with that feature on, every result is shown.
            if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TENNIS_LCT)
                    || periodResult.columnDisplayType != Enums.PeriodResultColumnDisplayType.CURRENT) {
                // Cell styling uses the type returned by EnumUtils.isPeriodResultActive, not the
                // stored columnDisplayType.
                Enums.PeriodResultColumnDisplayType columnDisplayType = EnumUtils.isPeriodResultActive(periodResult);

                // Cells are filled in index order and shownCount grows by one for each shown
                // result. So when the cell at shownCount + offset is missing, the row has exactly
                // that many children, and addView appends it at the right index.
                TextView header = (TextView) headerRowView.getChildAt(shownCount + offset);
                if (header == null) {
                    header = createTextView(headerRowView);
                    headerRowView.addView(header);
                }
                setHeaderStyle(header, periodResult.headerText, columnDisplayType);

                TextView first = (TextView) firstRowView.getChildAt(shownCount + offset);
                if (first == null) {
                    first = createTextView(firstRowView);
                    firstRowView.addView(first);
                }
                // scoreList needs at least two entries: index 0 fills the first score row and
                // index 1 the second.
                setRowStyle(first, periodResult.scoreList.get(0), columnDisplayType);

                TextView second = (TextView) secondRowView.getChildAt(shownCount + offset);
                if (second == null) {
                    second = createTextView(secondRowView);
                    secondRowView.addView(second);
                }
                setRowStyle(second, periodResult.scoreList.get(1), columnDisplayType);

                TextView footer = (TextView) footerRowView.getChildAt(shownCount + offset);
                if (footer == null) {
                    footer = createTextView(footerRowView);
                    footerRowView.addView(footer);
                }
                setFooterStyle(footer, periodResult.footerText, columnDisplayType);

                // Once any shown result has non-empty footer text, hasFooter stays true for the
                // rest of the loop.
                if (!hasFooter) {
                    hasFooter = !TextUtils.isEmpty(periodResult.footerText);
                }

                tableView.setColumnStretchable(columnCount, true);
                columnCount++;
                shownCount++;
            }
        }

        // Cells beyond the columns used in this bind are removed. For example, if an earlier bind
        // left 5 period cells and now 3 are shown with the symbol column, each row keeps 4 cells
        // and loses 2.
        removeSurplusCells(headerRowView, shownCount + offset);
        removeSurplusCells(firstRowView, shownCount + offset);
        removeSurplusCells(secondRowView, shownCount + offset);
        removeSurplusCells(footerRowView, shownCount + offset);

        // The footer row is hidden when no shown result has footer text, even though its cells
        // were filled with empty text.
        footerRowView.setVisibility(
                hasFooter ? View.VISIBLE : View.GONE
        );
    }

    /**
     * The cell is inflated with the row as parent so it gets the row's layout params, but it is
     * not attached; callers add it at the position they need.
     */
    private TextView createTextView(ViewGroup viewGroup) {
        return (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_period_result_text_cell, viewGroup, false);
    }

    /**
     * Removes every child from index count to the end, and does nothing when the row has count
     * children or fewer.
     */
    private void removeSurplusCells(TableRow row, int count) {
        if (row.getChildCount() > count) {
            row.removeViews(count, row.getChildCount() - count);
        }
    }

    private ImageView createImageView(ViewGroup viewGroup) {
        return (ImageView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_period_result_img_cell, viewGroup, false);
    }

    private void setSymbolStyle(ImageView imageView, Enums.Symbol symbol) {
        imageView.setImageResource(symbol.iconRes());
        // A zero tint resource means the symbol has no tint, and the view's color filter is
        // cleared.
        if (symbol.iconTintRes() != 0) {
            imageView.setColorFilter(ViewUtils.colorById(itemView, symbol.iconTintRes()));
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * Only the header color depends on the display type here; the header's text size is left as
     * inflated.
     */
    private void setHeaderStyle(TextView textView, String text, Enums.PeriodResultColumnDisplayType columnDisplayType) {
        textView.setText(text);

        switch (columnDisplayType) {
            case NORMAL:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.period_result_normal_text));
                break;
            case CURRENT:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.period_result_current_text));
                break;
            case ACTIVE:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.period_result_active_text));
                break;
        }
    }

    /**
     * Score cells get a fixed pixel size. NORMAL cells are drawn light and in the light font,
     * while CURRENT and ACTIVE cells look the same: dark and in the regular font.
     */
    private void setRowStyle(TextView textView, String text, Enums.PeriodResultColumnDisplayType columnDisplayType) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenById(itemView, R.dimen.text_xmedium));
        textView.setText(text);

        switch (columnDisplayType) {
            case NORMAL:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_light));
                textView.setTypeface(ResourcesCache.instance().font(Enums.FontType.LIGHT));
                break;
            case CURRENT:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
                textView.setTypeface(ResourcesCache.instance().font(Enums.FontType.REGULAR));
                break;
            case ACTIVE:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
                textView.setTypeface(ResourcesCache.instance().font(Enums.FontType.REGULAR));
                break;
        }
    }

    /**
     * Footer cells are small. NORMAL and CURRENT share the hint color, and only ACTIVE is drawn
     * dark.
     */
    private void setFooterStyle(TextView textView, String text, Enums.PeriodResultColumnDisplayType columnDisplayType) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenById(itemView, R.dimen.text_small));
        textView.setText(text);

        switch (columnDisplayType) {
            case NORMAL:
            case CURRENT:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_hint));
                break;
            case ACTIVE:
                textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
                break;
        }
    }
}
