package net.lanrolia.mall.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.utils.XCRoundRectImageView;

public class MessageListAdapter$VH$$ViewBinder<T extends net.lanrolia.mall.message.MessageListAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_message_head, "field 'mIvMessageHead'");
    target.mIvMessageHead = (XCRoundRectImageView) finder.castView(view, R.id.iv_message_head, "field 'mIvMessageHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_message_title, "field 'mTvMessageTitle'");
    target.mTvMessageTitle = (TextView) finder.castView(view, R.id.tv_message_title, "field 'mTvMessageTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_message_date, "field 'mTvMessageDate'");
    target.mTvMessageDate = (TextView) finder.castView(view, R.id.tv_message_date, "field 'mTvMessageDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_message_detail, "field 'mTvMessageDetail'");
    target.mTvMessageDetail = (TextView) finder.castView(view, R.id.tv_message_detail, "field 'mTvMessageDetail'");
    view = (View) finder.findRequiredView(source, R.id.iv_message_red_cir, "field 'mIvMessageRedCir'");
    target.mIvMessageRedCir = (ImageView) finder.castView(view, R.id.iv_message_red_cir, "field 'mIvMessageRedCir'");
  }

  @Override public void unbind(T target) {
    target.mIvMessageHead = null;
    target.mTvMessageTitle = null;
    target.mTvMessageDate = null;
    target.mTvMessageDetail = null;
    target.mIvMessageRedCir = null;
  }
}
