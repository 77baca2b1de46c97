/*
 * Shows a terms-of-use dialog that cannot be cancelled, with links to the terms and to the privacy
 * policy, an agree checkbox and an OK button. OK is enabled only while the box is ticked. Pressing
 * OK posts TnCDialogEvent(true) and dismisses the dialog. The listeners are fields created with
 * the object, but they read context and okButton only when they fire, and onViewCreated sets both
 * before binding them.
 */
package com.velrobex.yunocalendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AppNavigator;
import com.velrobex.yunocalendar.eventbus.TnCDialogEvent;

import org.greenrobot.eventbus.EventBus;

public class TermsDialogFragment extends DialogFragment {

    Context context;
    TextView tncTextView;
    TextView privacyTextView;
    CheckBox agreeCheckBox;
    Button okButton;
    public TermsDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_tnc, container, false);
        getDialog().setTitle(getActivity().getString(R.string.terms_of_use));
        // Back and outside taps do not close the dialog, so OK is the only way out that this class
        // provides.
        setCancelable(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        tncTextView = (TextView) view.findViewById(R.id.text_view_tnc);
        privacyTextView = (TextView) view.findViewById(R.id.text_view_privacy_policy);
        // The checkbox is found by the design library's checkbox id, so the layout must use that
        // id for it.
        agreeCheckBox = (CheckBox) view.findViewById(android.support.design.R.id.checkbox);
        okButton = (Button) view.findViewById(R.id.button_ok);

        tncTextView.setOnClickListener(tncClickListener);
        privacyTextView.setOnClickListener(privacyClickListener);

        // OK is enabled only while the checkbox is ticked.
        okButton.setEnabled(agreeCheckBox.isChecked());
        agreeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        okButton.setOnClickListener(okClickListener);


    }

    View.OnClickListener tncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppNavigator.openTermsOfUse(context);
        }
    };

    View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppNavigator.openPrivacyPolicy(context);

        }
    };

    /**
     * Keeps the OK button in step with the box after the first sync in onViewCreated.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            okButton.setEnabled(isChecked);
        }
    };

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The event is posted before dismiss, so subscribers hear of the agreement even though
            // the dialog then closes.
            EventBus.getDefault().post(new TnCDialogEvent(true));
            TermsDialogFragment.this.dismiss();
        }
    };
}
