/*
 * View binding for layout_cant_chat: a RelativeLayout root that holds one required TextView,
 * text_message_cant_chat. bind checks for that view and throws, naming its id, when it is absent.
 */
package com.ixlanex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.chat.R;

public final class LayoutCantChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind uses the root itself as chatMessageView instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout chatMessageView;

  @NonNull
  public final TextView textMessageCantChat;

  private LayoutCantChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatMessageView, @NonNull TextView textMessageCantChat) {
    this.rootView = rootView;
    this.chatMessageView = chatMessageView;
    this.textMessageCantChat = textMessageCantChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCantChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCantChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the root rather than the parent
    // reaches bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cant_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCantChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    RelativeLayout chatMessageView = (RelativeLayout) rootView;

    int id;
    // There is only one lookup, so whenever the block is left, id holds text_message_cant_chat.
    missingId: {
      id = R.id.text_message_cant_chat;
      TextView textMessageCantChat = ViewBindings.findChildViewById(rootView, id);
      if (textMessageCantChat == null) {
        break missingId;
      }

      return new LayoutCantChatBinding((RelativeLayout) rootView, chatMessageView,
          textMessageCantChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
