/*
 * Shows a two-wheel bottom picker where the left wheel lists banks and the right wheel lists the
 * card types of the bank chosen on the left. create() inverts a card-type-to-banks map into
 * parallel arrays: banks and, at the same index, cardTypesByBank. It also resolves the preselected
 * bank and card into indexes. setupWheels() builds the adapters from those arrays and swaps the
 * card adapter whenever the bank wheel scrolls. Submit reads both wheel positions back through the
 * same arrays and passes the pair to the CardSelectListener.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.CardType;
import com.fenvolin.payment.util.ThemeUtils;
import com.fenvolin.payment.widget.wheel.WheelView;
import com.fenvolin.payment.widget.wheel.OnScrollListener;
import com.fenvolin.payment.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BankCardPickerDialog extends WheelPickerDialog {

    /**
     * Banks in wheel order; banks[i] and cardTypesByBank.get(i) always describe the same bank.
     */
    BankInfo[] banks;

    ArrayList<CardType[]> cardTypesByBank;

    /**
     * Only the starting position of the bank wheel; submit reads the wheel itself, and scrolling
     * never updates this field.
     */
    int selectedBankIndex;
    /**
     * Starting card position, then kept in step with the card wheel so that a bank switch can try
     * to keep the same row.
     */
    int selectedCardIndex;

    CardSelectListener listener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void setListener(CardSelectListener listener) {
        this.listener = listener;
    }

    private ArrayWheelAdapter<BankInfo> bankWheelAdapter;
    private ArrayWheelAdapter<CardType> cardWheelAdapter;

    /**
     * Must be used instead of the constructor, because only this path fills banks and
     * cardTypesByBank; setupWheels needs both once the dialog is created.
     */
    public static BankCardPickerDialog create(Context context, HashMap<CardType, ArrayList<BankInfo>> typeMap, CardType selectedCard, BankInfo selectedBank) {
        int style = ThemeUtils.getPickDialogStyle(context.getTheme());
        BankCardPickerDialog dialog = new BankCardPickerDialog(context, style);

        HashMap<BankInfo, ArrayList<CardType>> bankMap = groupByBank(typeMap);
        dialog.banks = new BankInfo[bankMap.size()];
        // The LinkedHashMap from groupByBank fixes the key order, so the bank wheel follows the
        // order in which banks were first met.
        bankMap.keySet().toArray(dialog.banks);

        dialog.cardTypesByBank = new ArrayList<CardType[]>();
        for (BankInfo bank : dialog.banks) {
            ArrayList<CardType> cardTypes = bankMap.get(bank);
            CardType[] realCardTypes = new CardType[cardTypes.size()];
            cardTypes.toArray(realCardTypes);
            dialog.cardTypesByBank.add(realCardTypes);
        }

        // Banks match by bankCode, ignoring case. If nothing matches, the index keeps its default
        // of 0.
        if (selectedBank != null) {
            for (int j = 0; j < dialog.banks.length; j++) {
                if (dialog.banks[j].bankCode.equalsIgnoreCase(selectedBank.bankCode)) {
                    dialog.selectedBankIndex = j;
                    break;
                }
            }
        } else {
            dialog.selectedBankIndex = 0;
        }

        // The card is searched only among the chosen bank's types, so a card the bank lacks leaves
        // index 0.
        if (selectedCard != null) {
            CardType[] cardTypes = dialog.cardTypesByBank.get(dialog.selectedBankIndex);
            for (int j = 0; j < cardTypes.length; j++) {
                if (cardTypes[j].code.equalsIgnoreCase(selectedCard.code)) {
                    dialog.selectedCardIndex = j;
                    break;
                }
            }
        } else {
            dialog.selectedCardIndex = 0;
        }

        return dialog;
    }

    public BankCardPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCardPickerDialog.this.dismiss();

                // The guard checks the initial index, but the lookups below use the live wheel
                // positions.
                if (cardTypesByBank.size() > selectedBankIndex && banks != null && banks.length > selectedBankIndex) {
                    // yearWheel holds card types and monthWheel holds banks; the field names come
                    // from the shared date-picker layout.
                    int selCardTypeIndex = yearWheel.getCurrentItem();
                    int selBankIndex = monthWheel.getCurrentItem();

                    BankInfo bank = banks[selBankIndex];
                    CardType cardType = cardTypesByBank.get(selBankIndex)[selCardTypeIndex];

                    if (listener != null) {
                        listener.onSelected(cardType, bank);
                    }
                }
            }
        });
    }

    @Override
    protected void setupWheels() {
        // If there are no banks (size 0 is not greater than index 0), the wheels get no adapters.
        if (cardTypesByBank.size() > selectedBankIndex && banks != null && banks.length > selectedBankIndex) {
            bankWheelAdapter = new ArrayWheelAdapter<BankInfo>(getContext(), banks);
            cardWheelAdapter = new ArrayWheelAdapter<CardType>(getContext(), cardTypesByBank.get(selectedBankIndex));

            bankWheelAdapter.setItemResource(R.layout.pay_item_wheel_text);
            bankWheelAdapter.setTextViewResourceId(R.id.text);

            cardWheelAdapter.setItemResource(R.layout.pay_item_wheel_text);
            cardWheelAdapter.setTextViewResourceId(R.id.text);

            monthWheel.setAdapter(bankWheelAdapter);
            yearWheel.setAdapter(cardWheelAdapter);

            monthWheel.setCurrentItem(selectedBankIndex);
            yearWheel.setCurrentItem(selectedCardIndex);

            monthWheel.addScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(WheelView v, int oldValue, int newValue) {
                    // A fresh adapter is built on each bank change, so the card wheel only ever
                    // offers types that the newly centred bank supports.
                    ArrayWheelAdapter<CardType> adapter = new ArrayWheelAdapter<CardType>(getContext(),
                            cardTypesByBank.get(newValue));
                    adapter.setItemResource(R.layout.pay_item_wheel_text);
                    adapter.setTextViewResourceId(R.id.text);

                    yearWheel.setAdapter(adapter);
                    // Keeps the previous card row when it exists. For example, with
                    // selectedCardIndex 2 and a bank that has one type, min(2, 0) selects row 0.
                    yearWheel.setCurrentItem(Math.min(selectedCardIndex, adapter.getItemsCount()-1));
                }
            });

            yearWheel.addScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(WheelView v, int oldValue, int newValue) {
                    selectedCardIndex = newValue;
                }
            });
        }
    }

    /**
     * Inverts the map. For example, {DEBIT:[A,B], CREDIT:[A]}, iterated DEBIT first, gives
     * A:[DEBIT,CREDIT] and B:[DEBIT]. The order across banks follows the HashMap's key iteration.
     */
    private static HashMap<BankInfo, ArrayList<CardType>> groupByBank(HashMap<CardType, ArrayList<BankInfo>> typeMap) {
        HashMap<BankInfo, ArrayList<CardType>> bankMap = new LinkedHashMap<BankInfo, ArrayList<CardType>>();

        for (CardType cardType : typeMap.keySet()) {
            ArrayList<BankInfo> bankInfos = typeMap.get(cardType);
            for (BankInfo bankInfo : bankInfos) {
                ArrayList<CardType> cardTypes = bankMap.get(bankInfo);
                if (cardTypes == null) {
                    cardTypes = new ArrayList<CardType>();
                    bankMap.put(bankInfo, cardTypes);
                }
                // Skips a card type already recorded for this bank, so a bank listed twice under
                // one type still shows that type once.
                if (!cardTypes.contains(cardType)) {
                    cardTypes.add(cardType);
                }
            }
        }

        return bankMap;
    }

}
