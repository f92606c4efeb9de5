/*
 * Typed handle on the views of the outgoing chat message row, with static factories that either
 * inflate the layout or attach to a view already inflated. Each public view field is final and set
 * once through the protected constructor, which a subclass calls with views it has already looked
 * up. The factories hand the work to ViewDataBinding and return the matching subclass. The
 * deprecated overloads take a binding component; the others pass DataBindingUtil's default.
 */
package com.ixlanex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlanex.chat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base binding for layout_chat_outgoing. The view fields are filled in by the generated Impl
 * subclass from its bindings array.
 */
public abstract class LayoutChatOutgoingBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView image;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView readIcon;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ImageView sendFailureIcon;

  @NonNull
  public final TextView time;

  /**
   * Parameters follow the field names alphabetically, not the slot order, so a subclass must pass
   * image, mainLayout, message, progressBar, readIcon, relLayout, sendFailureIcon, time; the Impl
   * passes slots 8, 1, 3, 6, 5, 2, 7, 4.
   */
  protected LayoutChatOutgoingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView image, RelativeLayout mainLayout, TextView message, ProgressBar progressBar,
      ImageView readIcon, RelativeLayout relLayout, ImageView sendFailureIcon, TextView time) {
    // The count is how many observable fields the binding watches; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mainLayout = mainLayout;
    this.message = message;
    this.progressBar = progressBar;
    this.readIcon = readIcon;
    this.relLayout = relLayout;
    this.sendFailureIcon = sendFailureIcon;
    this.time = time;
  }

  @NonNull
  public static LayoutChatOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The result is built through the data-binding mapper, so the root
    // must carry the tag "layout/layout_chat_outgoing_0".
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static LayoutChatOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // params and the caller adds the view itself.
    return ViewDataBinding.<LayoutChatOutgoingBinding>inflateInternal(inflater, R.layout.layout_chat_outgoing, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChatOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static LayoutChatOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the XML root's layout attributes have no parent to build LayoutParams
    // from, so the later addView decides them.
    return ViewDataBinding.<LayoutChatOutgoingBinding>inflateInternal(inflater, R.layout.layout_chat_outgoing, null, false, component);
  }

  @NonNull
  public static LayoutChatOutgoingBinding bind(@NonNull View view) {
    // The view must be the root of layout_chat_outgoing.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static LayoutChatOutgoingBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, which throws IllegalArgumentException if the view's tag is not
    // "layout/layout_chat_outgoing_0".
    return (LayoutChatOutgoingBinding)bind(component, view, R.layout.layout_chat_outgoing);
  }
}
