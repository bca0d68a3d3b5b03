/*
 * Lets a NestedScrollView be pulled up past its end to reveal a LinearLayout sibling in the space
 * the scroll view leaves. layoutDependsOn captures the sibling. onNestedScroll adds unconsumed
 * upward motion to mTranslationY and moves the child and sibling together. onNestedPreFling or
 * onStopNestedScroll then snap by comparing the child's translation with the collapsed header
 * height: past it the sibling fills the parent and the child goes above the top, otherwise both
 * return to rest. onLayoutChild reapplies the sibling's bounds on each layout pass, and accepting
 * a new gesture aborts the Scroller that the fling runnable reads.
 */
package net.lanrolia.mall;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;

public class TestBehavior  extends CoordinatorLayout.Behavior<NestedScrollView> {
    /**
     * Held weakly; stays null until layoutDependsOn sees a LinearLayout, and every
     * getDependentView caller assumes that has happened.
     */
    private WeakReference<View> dependentView;
    private Handler mHandler ;
    private boolean isExpanded = false;
    private boolean isScrolling = false ;
    /**
     * Accumulated upward overscroll in px; the child's translation is its negative, and only the
     * collapse snap resets it to 0.
     */
    float mTranslationY = 0 ;
    // Moves the dependent view along the scroller until the fling ends
    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame copies the Scroller's y onto the sibling and reposts; once finished, a
            // non-zero resting translation counts as expanded.
            if (mScroller.computeScrollOffset()) {
                getDependentView().setTranslationY(mScroller.getCurrY());
                mHandler.post(this);
            } else {
                isExpanded = getDependentView().getTranslationY() != 0;
                isScrolling = false;
            }
        }
    };
 public TestBehavior(Context context, AttributeSet attrs) {
  super(context, attrs);
  mScroller = new Scroller(context);
 }
    Scroller mScroller;

 @Override
 public boolean layoutDependsOn(CoordinatorLayout parent, NestedScrollView child, View dependency) {
  // Each LinearLayout checked replaces the stored reference, so among several such siblings the
  // last one asked about is kept.
  boolean isLinearLayout =  dependency instanceof LinearLayout;
  if (isLinearLayout) {
   dependentView = new WeakReference<>(dependency);
  }
  return isLinearLayout;
 }

 @Override
 public boolean onLayoutChild(CoordinatorLayout parent, NestedScrollView child, int layoutDirection) {
// Gives the dependency zero size while the child is in place, so it stays hidden until an
// overscroll lays it out; a child moved up keeps the dependency in the space it leaves.
float translation = ViewHelper.getTranslationY(child);
if (translation == 0) {
 getDependentView().layout(0,0,0,0);
} else {
 getDependentView().layout(0,(int)(child.getBottom()+translation),parent.getWidth(),parent.getHeight());
}
  return super.onLayoutChild(parent, child, layoutDirection);
 }

 @Override
 public boolean onDependentViewChanged(CoordinatorLayout parent, final NestedScrollView child, View dependency) {
  return super.onDependentViewChanged(parent, child, dependency);
 }

 private float getDependentViewCollapsedHeight() {
  return  getDependentView().getResources().getDimension(R.dimen.collapsed_header_height) ;
 }


 private View getDependentView() {
  return dependentView.get() ;
 }
 ////////////////////////////////测试区：开始 ///////////////////////////////////
 @Override
 public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child, View directTargetChild, View target, int nestedScrollAxes) {
  // Accepts only gestures with the vertical axis bit set.
  return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
 }

 @Override
 public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, NestedScrollView child, View directTargetChild, View target, int nestedScrollAxes) {
  // Aborting makes the runnable's next computeScrollOffset return false, so a fling in progress
  // stops under the new touch.
  mScroller.abortAnimation();
  isScrolling = false;
  super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
 }

 @Override
 public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child, View target, int dx, int dy, int[] consumed) {

 }

 @Override
 public void onNestedScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
  super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

  // Reacts only when the scroll view consumed nothing and the leftover motion is upward, that is,
  // the content is at its end. Example: three events of 20 unconsumed px give mTranslationY 60.
  // The child then moves up 60 and the dependency's top sits at child bottom minus 60.
  if(dyConsumed ==0 && dxConsumed ==0  &&  dyUnconsumed > 0){
   mTranslationY += dyUnconsumed;
   ViewHelper.setTranslationY(child,-mTranslationY);
   getDependentView().layout(0,(int)(child.getBottom()-mTranslationY),coordinatorLayout.getWidth(),coordinatorLayout.getHeight());
  }
 }

 @Override
 public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, NestedScrollView child, View target, float velocityX, float velocityY) {
  // Consumes the fling only when the child is translated and a snap ran; at rest the scroll view
  // flings as usual.
  return  onUserStopDragging(coordinatorLayout,velocityY,child);
 }

 @Override
 public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child, View target) {
  if (!isScrolling ) {
   onUserStopDragging(coordinatorLayout,800,child);
  }
 }
 /**
  * 手指移开屏幕
  * @param coordinatorLayout
  * @param velocity
  * @param childView
  */

 private boolean onUserStopDragging(CoordinatorLayout coordinatorLayout,float velocity, View childView) {
  boolean isStop = true;
  float translation = Math.abs(ViewHelper.getTranslationY(childView));
  if (translation <= 0) {
   isStop = false;
   return isStop;
  }
  // Example with a 100 px collapsed height: translation 60 puts the child back at y 0 and hides
  // the sibling; 150 stretches the sibling over the parent and sets the child's y to minus the
  // parent height.
  if (translation > getDependentViewCollapsedHeight()) {
   getDependentView().layout(0,0,coordinatorLayout.getWidth(),coordinatorLayout.getHeight());
   ViewHelper.setY(childView, - coordinatorLayout.getHeight());
  } else {
   ViewHelper.setY(childView, 0);
   getDependentView().layout(0,0,0,0);
   mTranslationY = 0;
  }

  return isStop;
 }
    //////////////////////////////测试区：结束 ///////////////////////////////////
}
