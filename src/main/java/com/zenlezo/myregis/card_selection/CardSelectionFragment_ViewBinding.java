/*
 * Wires a card-selection fragment's views and click handlers from an inflated view tree, using
 * Butter Knife's Utils lookups. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. It then attaches debouncing click listeners that call
 * the target's handler methods. Some views both fill a field and get a listener, while others only
 * get a listener. next() is reached from three views and back() from two. All the work happens
 * once in the constructor, and unbind does nothing.
 */
package com.zenlezo.myregis.card_selection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class CardSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is absent or the view has another type, and the quoted
     * description names the field or method in that error. If one lookup fails, the constructor
     * stops there and the fields assigned before it stay set on the target.
     */
    public CardSelectionFragment_ViewBinding(CardSelectionFragment target, View source) {
        target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
        target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
        target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
        target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
        target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
        target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
        target.iconUser = Utils.findRequiredViewAsType(source, R.id.iconUser, "field 'iconUser'", ImageView.class);
        target.iconBuilding = Utils.findRequiredViewAsType(source, R.id.iconBuilding, "field 'iconBuilding'", ImageView.class);
        target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
        target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
        target.spinnerCardType = Utils.findRequiredViewAsType(source, R.id.spinnerCardType, "field 'spinnerCardType'", Spinner.class);
        target.iconCamera = Utils.findRequiredViewAsType(source, R.id.iconCamera, "field 'iconCamera'", ImageView.class);
        target.iconCardReader = Utils.findRequiredViewAsType(source, R.id.iconCardReader, "field 'iconCardReader'", ImageView.class);
        target.iconPassport = Utils.findRequiredViewAsType(source, R.id.iconPassport, "field 'iconPassport'", ImageView.class);
        target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", ImageView.class);
        target.labelBack = Utils.findRequiredViewAsType(source, R.id.labelBack, "field 'labelBack'", TextView.class);
        // This one local is reused for each view that gets a listener: the view is looked up once,
        // cast into its field when it has one, and then given the listener.
        View view;
        // labelNext is both a field and a tap target for next(), so the description string names
        // both.
        view = Utils.findRequiredView(source, R.id.labelNext, "field 'labelNext' and method 'next'");
        target.labelNext = Utils.castView(view, R.id.labelNext, "field 'labelNext'", TextView.class);
        // DebouncingOnClickListener drops clicks that come right after an accepted one and passes
        // each accepted click to doClick, which ignores the clicked view and calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", ImageView.class);
        target.individual = Utils.findRequiredViewAsType(source, R.id.individual, "field 'individual'", LinearLayout.class);
        target.corporate = Utils.findRequiredViewAsType(source, R.id.corporate, "field 'corporate'", LinearLayout.class);
        target.labelIndividual = Utils.findRequiredViewAsType(source, R.id.labelIndividual, "field 'labelIndividual'", TextView.class);
        target.labelCorporate = Utils.findRequiredViewAsType(source, R.id.labelCorporate, "field 'labelCorporate'", TextView.class);
        target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
        target.label4 = Utils.findRequiredViewAsType(source, R.id.label4, "field 'label4'", TextView.class);
        target.label5 = Utils.findRequiredViewAsType(source, R.id.label5, "field 'label5'", TextView.class);
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
        // The ID-card, card-reader and document rows follow the same pattern, each tied to its own
        // handler.
        view = Utils.findRequiredView(source, R.id.layoutIdCard, "field 'layoutIdCard' and method 'photoIdCard'");
        target.layoutIdCard = Utils.castView(view, R.id.layoutIdCard, "field 'layoutIdCard'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.photoIdCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutCardReader, "field 'layoutCardReader' and method 'cardReader'");
        target.layoutCardReader = Utils.castView(view, R.id.layoutCardReader, "field 'layoutCardReader'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardReader();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutDocument, "field 'layoutDocument' and method 'document'");
        target.layoutDocument = Utils.castView(view, R.id.layoutDocument, "field 'layoutDocument'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.document();
            }
        });
        // layoutNext is the second view whose taps call next().
        view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
        target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        // The individual and corporate rows get only listeners; the fields individual and
        // corporate set above are different views, found by other ids.
        view = Utils.findRequiredView(source, R.id.layoutIndividual, "method 'selectIndividual'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectIndividual();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutCorporate, "method 'selectCorporate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCorporate();
            }
        });
        // This is the third route to next(), and no field keeps this view.
        view = Utils.findRequiredView(source, R.id.next, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        // back() is reached from both the back view and layoutBack.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutBack, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Unbinding does nothing, so the fields and listeners set by the constructor stay on the
     * target and its views.
     */
    @Override
    public void unbind() {
    }
}
