/*
 * Fills one competition table header row. It shows the table name and up to three column labels
 * from the chosen entry of tableRows, aligned to the right-hand columns.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;

import java.util.ArrayList;
import java.util.List;

public class CompetitionTableHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private List<TextView> columnViewList = new ArrayList<>();


    public CompetitionTableHeaderViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.nameView);
        columnViewList.add((TextView) itemView.findViewById(R.id.firstColumnView));
        columnViewList.add((TextView) itemView.findViewById(R.id.secondColumnView));
        columnViewList.add((TextView) itemView.findViewById(R.id.thirdColumnView));
    }


    public void bind(final String tableName, final List<List<String>> tableRows, final int rowPosition) {
        nameView.setText(tableName);

        // All columns are cleared first so that unused left columns of a recycled row show
        // nothing.
        for (TextView columnView : columnViewList) {
            columnView.setText("");
        }

        // right-align the row's items into the available columns
        for (int rowItemPosition = 0; rowItemPosition < tableRows.get(rowPosition).size(); rowItemPosition++) {
            // Index = 3 - item count + item position, so two items land in the second and third
            // columns (indexes 1 and 2). A row must have at most three items, or the index goes
            // negative.
            int columnViewIndex = columnViewList.size() - tableRows.get(rowPosition).size() + rowItemPosition;
            columnViewList.get(columnViewIndex).setText(tableRows.get(rowPosition).get(rowItemPosition));
        }
    }

}
