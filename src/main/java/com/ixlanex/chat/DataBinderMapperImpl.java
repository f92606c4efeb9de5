/*
 * Maps this module's four chat row layouts to their data-binding classes for the androidx
 * data-binding runtime. A layout resource id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected layout tag
 * before the matching Impl is built. getLayoutId runs the reverse lookup from tag to resource id.
 * collectDependencies returns the base adapters mapper, so layouts it knows are resolved as well.
 */
package com.ixlanex.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlanex.chat.databinding.LayoutChatIncomingBindingImpl;
import com.ixlanex.chat.databinding.LayoutChatIncomingLoadingBindingImpl;
import com.ixlanex.chat.databinding.LayoutChatOutgoingBindingImpl;
import com.ixlanex.chat.databinding.LayoutChatOutgoingLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTCHATINCOMING = 1;

  private static final int LAYOUT_LAYOUTCHATINCOMINGLOADING = 2;

  private static final int LAYOUT_LAYOUTCHATOUTGOING = 3;

  private static final int LAYOUT_LAYOUTCHATOUTGOINGLOADING = 4;

  /**
   * Maps resource id to local code. Codes start at 1, so the 0 that SparseIntArray.get returns for
   * an unknown id means the layout is not one of ours.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_incoming, LAYOUT_LAYOUTCHATINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_incoming_loading, LAYOUT_LAYOUTCHATINCOMINGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_outgoing, LAYOUT_LAYOUTCHATOUTGOING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_outgoing_loading, LAYOUT_LAYOUTCHATOUTGOINGLOADING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts fall through to return null, which leaves them to other mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout file, so this fails fast instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTCHATINCOMING: {
          // Only the _0 tag is accepted. For example, R.layout.layout_chat_outgoing maps to code
          // 3, which then needs the tag layout/layout_chat_outgoing_0; any other tag throws.
          if ("layout/layout_chat_incoming_0".equals(tag)) {
            return new LayoutChatIncomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATINCOMINGLOADING: {
          if ("layout/layout_chat_incoming_loading_0".equals(tag)) {
            return new LayoutChatIncomingLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_incoming_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATOUTGOING: {
          if ("layout/layout_chat_outgoing_0".equals(tag)) {
            return new LayoutChatOutgoingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_outgoing is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATOUTGOINGLOADING: {
          if ("layout/layout_chat_outgoing_loading_0".equals(tag)) {
            return new LayoutChatOutgoingLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_outgoing_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so after the tag check this always returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the no-layout value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, _all, is registered, so SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the runtime also search the base adapters mapper for layouts not listed here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The JVM initialises a holder class on first use, so each table is built only when its method
   * first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag; getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/layout_chat_incoming_0", com.ixlanex.chat.R.layout.layout_chat_incoming);
      sKeys.put("layout/layout_chat_incoming_loading_0", com.ixlanex.chat.R.layout.layout_chat_incoming_loading);
      sKeys.put("layout/layout_chat_outgoing_0", com.ixlanex.chat.R.layout.layout_chat_outgoing);
      sKeys.put("layout/layout_chat_outgoing_loading_0", com.ixlanex.chat.R.layout.layout_chat_outgoing_loading);
    }
  }
}
