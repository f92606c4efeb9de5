package com.ixlanex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlanex.chat.R;

/**
 * Base binding for layout_chat_outgoing_loading, which has no views with ids: only its root is used.
 */
public abstract class LayoutChatOutgoingLoadingBinding extends ViewDataBinding {
  protected LayoutChatOutgoingLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutChatOutgoingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The result is built through the data-binding mapper, so the root
    // must carry the tag "layout/layout_chat_outgoing_loading_0".
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static LayoutChatOutgoingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutChatOutgoingLoadingBinding>inflateInternal(inflater, R.layout.layout_chat_outgoing_loading, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChatOutgoingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static LayoutChatOutgoingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root gets no parent layout params.
    return ViewDataBinding.<LayoutChatOutgoingLoadingBinding>inflateInternal(inflater, R.layout.layout_chat_outgoing_loading, null, false, component);
  }

  @NonNull
  public static LayoutChatOutgoingLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static LayoutChatOutgoingLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, which throws IllegalArgumentException if the view's tag is not
    // "layout/layout_chat_outgoing_loading_0".
    return (LayoutChatOutgoingLoadingBinding)bind(component, view, R.layout.layout_chat_outgoing_loading);
  }
}
