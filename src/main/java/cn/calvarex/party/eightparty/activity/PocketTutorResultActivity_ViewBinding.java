/*
 * Binds the score text and the XListView of PocketTutorResultActivity under a root view and sends
 * back-button taps to its onClick, which closes the screen. The one-argument constructor uses the
 * window's decor view as the root, so it must run after setContentView.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.view.xlist.XListView;

public class PocketTutorResultActivity_ViewBinding implements Unbinder {
    private PocketTutorResultActivity target;

    private View topbarLeftImgView;

    public PocketTutorResultActivity_ViewBinding(PocketTutorResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PocketTutorResultActivity_ViewBinding(final PocketTutorResultActivity target, View source) {
        this.target = target;

        View view;
        target.scoreText = Utils.findRequiredViewAsType(source, R.id.pocket_tutor_result_score, "field 'scoreText'", TextView.class);
        target.dataListView = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'dataListView'", XListView.class);
        // The back button only gets a listener and is stored in no activity field, but a missing
        // id still throws.
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'onClick'");
        topbarLeftImgView = view;
        // Debouncing ignores a tap that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PocketTutorResultActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scoreText = null;
        target.dataListView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        topbarLeftImgView.setOnClickListener(null);
        topbarLeftImgView = null;
    }
}
