/*
 * Derives betslip and ticket display values: how many bets a ticket stands for, and which stake
 * label, value and input style fit a list type. It also groups bet errors and formats money. The
 * list type decides most answers. Only the betslip creation list allows stake input, and there
 * SINGLE and SYSTEM tickets are shown per combination.
 */
package com.ixvavan.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.model.SystemCombination;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;

import java.util.List;

public class BetUtils {

    /**
     * A null ticket counts as 0 bets. SINGLE counts each listed bet and NORMAL is one combined
     * bet. SYSTEM sums the combinations of each chosen system: systems with id 2 (3 combinations)
     * and id 3 (1 combination), both in systemTypeList, give 4.
     */
    public static int betsCount(Ticket ticket) {
        int betsCount = 0;

        if (ticket != null) {
            switch (ticket.betslipInCreationType) {
                case SINGLE:
                    if (ticket.betList == null) {
                        betsCount = 0;
                    } else {
                        betsCount = ticket.betList.size();
                    }
                    break;
                case NORMAL:
                    betsCount = 1;
                    break;
                case SYSTEM:
                    if (ticket.systemCombinationList != null && ticket.systemTypeList != null) {
                        for (SystemCombination sc : ticket.systemCombinationList) {
                            // A system counts only if its id is among the selected types, so
                            // unselected systems add nothing.
                            if (ticket.systemTypeList.contains(sc.id)) {
                                betsCount += sc.numberOfCombinations;
                            }
                        }
                    }
                    break;
            }
        }

        return betsCount;
    }

    /**
     * Outside the creation list the generic payment label always applies. Inside it, SINGLE and
     * SYSTEM tickets use the per-combination label.
     */
    public static int paymentLabelRes(Enums.TicketListType type, Ticket ticket) {
        int resId = R.string.label_input_payment;

        if (type == Enums.TicketListType.BETSLIP_CREATION) {
            switch (ticket.betslipInCreationType) {
                case SINGLE:
                    resId = R.string.label_input_payment_per_combination;
                    break;
                case NORMAL:
                    resId = R.string.label_input_payment;
                    break;
                case SYSTEM:
                    resId = R.string.label_input_payment_per_combination;
                    break;
            }
        }

        return resId;
    }

    /**
     * Picks which stake field to show. Saved and online tickets show the total stake. BETSLIP
     * shows the total for NORMAL and the per-combination stake otherwise. The creation list shows
     * the typed inputStake, and any case not listed gives 0.
     */
    public static float inputStake(Enums.TicketListType type, Ticket ticket) {
        float inputStake = 0f;

        switch (type) {
            case TICKET:
            case TICKET_ALARMS_SETUP:
            case ONLINE:
                inputStake = ticket.stake;
                break;
            case BETSLIP:
                switch (ticket.betslipInCreationType) {
                    case NORMAL:
                        inputStake = ticket.stake;
                        break;
                    case SINGLE:
                    case SYSTEM:
                        inputStake = ticket.stakePerCombination;
                        break;
                }
                break;
            case BETSLIP_CREATION:
                inputStake = ticket.inputStake;
                break;
        }

        return inputStake;
    }

    /**
     * Stake entry is editable only while a betslip is being created; every other list type shows
     * it read-only.
     */
    public static boolean isStakeInputEnabled(Enums.TicketListType listType) {
        switch (listType) {
            case TICKET:
            case TICKET_ALARMS_SETUP:
            case BETSLIP:
            case ONLINE:
                return false;
            case BETSLIP_CREATION:
                return true;
        }

        return false;
    }

    /**
     * The background follows isStakeInputEnabled: the primary outline for the editable creation
     * list, the disabled outline everywhere else.
     */
    public static int stakeInputBgRes(Enums.TicketListType listType) {
        int resId = R.drawable.bg_square_outline_disabled;

        switch (listType) {
            case TICKET:
            case TICKET_ALARMS_SETUP:
            case BETSLIP:
            case ONLINE:
                resId = R.drawable.bg_square_outline_disabled;
                break;
            case BETSLIP_CREATION:
                resId = R.drawable.bg_square_outline_primary;
                break;
        }

        return resId;
    }

    /**
     * A null or empty list gives NONE. Exactly one error is returned with SINGLE so it can be
     * shown; more than one gives MULTIPLE with no error attached.
     */
    public static Pair<Enums.BetslipInCreationErrorType, TicketBetError> betslipInCreationError(List<TicketBetError> betErrors) {
        if (betErrors == null || betErrors.isEmpty()) {
            return new Pair<>(Enums.BetslipInCreationErrorType.NONE, null);
        } else if (betErrors.size() == 1) {
            return new Pair<>(Enums.BetslipInCreationErrorType.SINGLE, betErrors.get(0));
        } else if (betErrors.size() > 1) {
            return new Pair<>(Enums.BetslipInCreationErrorType.MULTIPLE, null);
        } else {
            return new Pair<>(Enums.BetslipInCreationErrorType.NONE, null);
        }
    }

    /**
     * Only system tickets are checked, and they need at least one selected system type. A null or
     * non-system ticket counts as valid.
     */
    public static boolean isSystemTicketValid(Ticket ticket) {
        boolean isValid = true;

        if (ticket != null && ticket.isSystem) {
            if (ticket.systemTypeList == null || ticket.systemTypeList.isEmpty()) {
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * A global error is the first one tied to neither a bet nor an offer. The list must not be
     * null, and null is returned when every error names a bet or an offer.
     */
    public static TicketBetError findBetslipInCreationGlobalError(List<TicketBetError> betErrors) {
        for (TicketBetError error : betErrors) {
            if (error.betId == null && error.offerId == null) {
                return error;
            }
        }

        return null;
    }

    /**
     * Formats the value with the flavour's locale and format string, and shows "-" if that gives
     * empty text. The short currency name is then appended after a single space.
     */
    public static String formatCurrency(Context context, float val) {
        String priceFormatted = String.format(FlavorConfig.instance().locale(), FlavorConfig.instance().currencyStringFormat(), val);
        return String.format("%s %s", TextUtils.isEmpty(priceFormatted) ? "-" : priceFormatted, context.getString(R.string.currency_short_name));
    }
}
