/*
 * Connects MineFragment to its layout. The constructor looks up each view by id, assigns ten views
 * to fields of the fragment, and gives fifteen views a click listener that calls
 * MineFragment.onClick with the tapped view. Each view that has a listener is also kept in a field
 * of its own so unbind can detach it. unbind undoes the constructor: it clears the fragment's
 * fields, removes each listener and drops the target, after which another call throws.
 */
package cn.calvarex.party.eightparty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.wtsoft.views.TextImage;

import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The check at the top of unbind uses that to refuse a second call.
   */
  private MineFragment target;

  /**
   * These are kept only so unbind can remove each listener. Five of them are also field-bound on
   * the fragment; the other ten are click-only.
   */
  private View mineFaceView;
  private View mineEditView;
  private View llAnswerStatisticsView;
  private View llIntegralStatisticsView;
  private View llCollectionView;
  private View mineVoteView;
  private View mineStudyView;
  private View mineAnswerView;
  private View mineDiscussionView;
  private View mineSettingView;
  private View mineMoneyView;
  private View mineMembershipMoneyView;
  private View mineMybookmoneyView;
  private View mineMessageView;
  private View mineSigninView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description names the field and
    // method in the message. castView throws in the same way if the view is not of the given type.
    view = Utils.findRequiredView(source, R.id.mine_face, "field 'faceImage' and method 'onClick'");
    target.faceImage = Utils.castView(view, R.id.mine_face, "field 'faceImage'", RoundedImageView.class);
    mineFaceView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // re-enabled on the main thread, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Display-only views get no listener, so unbind only sets their fields to null.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'nameText'", TextView.class);
    target.degreeText = Utils.findRequiredViewAsType(source, R.id.mine_degree, "field 'degreeText'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mVcDept = Utils.findRequiredViewAsType(source, R.id.vcDept, "field 'mVcDept'", TextView.class);
    // mine_edit is both a field and a click target; its click opens the edit screen in onClick.
    view = Utils.findRequiredView(source, R.id.mine_edit, "field 'mineEdit' and method 'onClick'");
    target.mineEdit = Utils.castView(view, R.id.mine_edit, "field 'mineEdit'", ImageView.class);
    mineEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the badge the GET_MESSAGE_NUM result shows, hides and sets to a count or "99+".
    target.totalMessageNumTi = Utils.findRequiredViewAsType(source, R.id.total_message_num_ti, "field 'totalMessageNumTi'", TextImage.class);
    // These three rows are both fields and click targets. The fragment hides llAnswerStatistics
    // for non-admins.
    view = Utils.findRequiredView(source, R.id.llAnswerStatistics, "field 'llAnswerStatistics' and method 'onClick'");
    target.llAnswerStatistics = Utils.castView(view, R.id.llAnswerStatistics, "field 'llAnswerStatistics'", RelativeLayout.class);
    llAnswerStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntegralStatistics, "field 'llIntegralStatistics' and method 'onClick'");
    target.llIntegralStatistics = Utils.castView(view, R.id.llIntegralStatistics, "field 'llIntegralStatistics'", RelativeLayout.class);
    llIntegralStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCollection, "field 'llCollection' and method 'onClick'");
    target.llCollection = Utils.castView(view, R.id.llCollection, "field 'llCollection'", RelativeLayout.class);
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on the views are click-only. The fragment keeps no field for them and tells them
    // apart by id in onClick.
    view = Utils.findRequiredView(source, R.id.mine_vote, "method 'onClick'");
    mineVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_study, "method 'onClick'");
    mineStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_answer, "method 'onClick'");
    mineAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_discussion, "method 'onClick'");
    mineDiscussionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_money, "method 'onClick'");
    mineMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_membership_money, "method 'onClick'");
    mineMembershipMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mybookmoney, "method 'onClick'");
    mineMybookmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClick'");
    mineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The sign-in view leads to the camera permission check and then the scanner in onClick.
    view = Utils.findRequiredView(source, R.id.mine_signin, "method 'onClick'");
    mineSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the views are released, so any later call fails with
    // IllegalStateException.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are set to null so it no longer holds the views of this layout.
    target.faceImage = null;
    target.nameText = null;
    target.degreeText = null;
    target.tvProgress = null;
    target.mVcDept = null;
    target.mineEdit = null;
    target.totalMessageNumTi = null;
    target.llAnswerStatistics = null;
    target.llIntegralStatistics = null;
    target.llCollection = null;

    // Each listener is detached before its view is dropped, because the listener holds a reference
    // to the fragment.
    mineFaceView.setOnClickListener(null);
    mineFaceView = null;
    mineEditView.setOnClickListener(null);
    mineEditView = null;
    llAnswerStatisticsView.setOnClickListener(null);
    llAnswerStatisticsView = null;
    llIntegralStatisticsView.setOnClickListener(null);
    llIntegralStatisticsView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    mineVoteView.setOnClickListener(null);
    mineVoteView = null;
    mineStudyView.setOnClickListener(null);
    mineStudyView = null;
    mineAnswerView.setOnClickListener(null);
    mineAnswerView = null;
    mineDiscussionView.setOnClickListener(null);
    mineDiscussionView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineMoneyView.setOnClickListener(null);
    mineMoneyView = null;
    mineMembershipMoneyView.setOnClickListener(null);
    mineMembershipMoneyView = null;
    mineMybookmoneyView.setOnClickListener(null);
    mineMybookmoneyView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineSigninView.setOnClickListener(null);
    mineSigninView = null;
  }
}
