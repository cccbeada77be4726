/*
 * Extends the information fragment so that its layout is inflated, its views can be looked up by
 * id, and seven tappable views forward clicks to the parent's handler methods. onCreate registers
 * this object as a view-change listener on a notifier it swaps in for the length of the call, and
 * onCreateView keeps the inflated root. onViewCreated then fires that notifier, which calls
 * onViewChanged to attach the click listeners. The nested builder creates instances carrying an
 * argument bundle.
 */
package cn.brilelix.statecouncil.ui.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.statecouncil.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationFragment_
    extends InformationFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; it is fired once for each created view, in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy, through which every id lookup goes; it is null before
     * onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static replace returns the notifier that was active before. The registration in
        // init_ therefore lands on this instance's notifier, and the earlier notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup made before the view exists or after it is destroyed yields null, which
        // onViewChanged treats as an absent view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the parent takes priority. The fragment_information layout is
        // inflated only when the parent returns null, with attachToRoot false because the
        // container attaches it later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_information, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root here keeps a destroyed hierarchy from being held or searched.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after the root is stored in contentView_, because onViewChanged resolves ids
        // through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InformationFragment_.FragmentBuilder_ builder() {
        return new InformationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is resolved once, and a null result skips that listener, so a layout without one
        // of these ids still works. Each click calls the parent method of the same name with the
        // tapped view.
        View search = hasViews.internalFindViewById(R.id.search);
        View system = hasViews.internalFindViewById(R.id.system);
        View guide = hasViews.internalFindViewById(R.id.guide);
        View annualReport = hasViews.internalFindViewById(R.id.annualReport);
        View theme = hasViews.internalFindViewById(R.id.theme);
        View collocation = hasViews.internalFindViewById(R.id.collocation);
        View directlyDepartments = hasViews.internalFindViewById(R.id.directlyDepartments);
        if (search != null) {
            search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.search(view);
                }

            });
        }
        if (system != null) {
            system.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.system(view);
                }

            });
        }
        if (guide != null) {
            guide.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.guide(view);
                }

            });
        }
        if (annualReport != null) {
            annualReport.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.annualReport(view);
                }

            });
        }
        if (theme != null) {
            theme.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.theme(view);
                }

            });
        }
        if (collocation != null) {
            collocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.collocation(view);
                }

            });
        }
        if (directlyDepartments != null) {
            directlyDepartments.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InformationFragment_.this.directlyDepartments(view);
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InformationFragment_.FragmentBuilder_, InformationFragment>
    {


        @Override
        public InformationFragment build() {
            // Creates the subclass so that the view wiring above applies, then attaches the bundle
            // collected by the builder before returning it as the parent type.
            InformationFragment_ fragment_ = new InformationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
