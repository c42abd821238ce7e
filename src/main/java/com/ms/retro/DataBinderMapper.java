/*
 * Maps layout resource ids to their generated ViewDataBinding classes for the data binding
 * runtime. getDataBinder turns a resource id into a local id through layoutIds, checks the root
 * view's tag against the one exact tag string for that layout, and then builds the matching
 * binding class, or throws when the tag differs. getLayoutId works in the other direction, from a
 * tag string to a resource id, through InnerLayoutIdLookup. convertBrIdToString turns a
 * binding-variable id into its name through InnerBrLookup. collectDependencies names the other
 * mappers this one relies on. All tables are static and filled once in static initializers.
 */
package com.ms.retro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ms.basepack.BasepackDataBinderMapper;
import com.ms.retro.databinding.AlbumListBinding;
import com.ms.retro.databinding.BannerBindingImpl;
import com.ms.retro.databinding.CameraPreviewBindingImpl;
import com.ms.retro.databinding.CameraBindingImpl;
import com.ms.retro.databinding.CommentItemBinding;
import com.ms.retro.databinding.CommentReplyBindingImpl;
import com.ms.retro.databinding.ComposeContentBinding;
import com.ms.retro.databinding.EditorBindingImpl;
import com.ms.retro.databinding.EditorNavBindingImpl;
import com.ms.retro.databinding.EmptyFrameBinding;
import com.ms.retro.databinding.EmptyStateBinding;
import com.ms.retro.databinding.ErrorRetryLayoutBinding;
import com.ms.retro.databinding.FrameBaseBindingImpl;
import com.ms.retro.databinding.ImageEditBinding;
import com.ms.retro.databinding.CameraPageBindingImpl;
import com.ms.retro.databinding.ImageFilterItemBindingImpl;
import com.ms.retro.databinding.ImageItemBinding;
import com.ms.retro.databinding.SelectableImageBinding;
import com.ms.retro.databinding.LensBindingImpl;
import com.ms.retro.databinding.LoginBindingImpl;
import com.ms.retro.databinding.PagerBinding;
import com.ms.retro.databinding.PhotoThumbBinding;
import com.ms.retro.databinding.PhotoTitleBindingImpl;
import com.ms.retro.databinding.PlaceholderFrameBinding;
import com.ms.retro.databinding.SimpleCommentBindingImpl;
import com.ms.retro.databinding.PostItemBinding;
import com.ms.retro.databinding.ProfileBindingImpl;
import com.ms.retro.databinding.RatingBindingImpl;
import com.ms.retro.databinding.RecyclerBindingImpl;
import com.ms.retro.databinding.ShakeTipsBinding;
import com.ms.retro.databinding.SimpleFrameBinding;
import com.ms.retro.databinding.SurveyBinding;
import com.ms.retro.databinding.SurveyItemBindingImpl;
import com.ms.retro.databinding.TextBinding;
import com.ms.retro.databinding.ThanksBinding;
import com.ms.retro.databinding.ThanksUserItemBindingImpl;
import com.ms.retro.databinding.ToolbarBindingImpl;
import com.ms.retro.databinding.ToolbarLayoutBindingImpl;
import com.ms.retro.databinding.ViewPagerBinding;
import com.orange.lomo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding class names do not follow the layout names: for example, activity_main gets
 * SimpleFrameBinding and item_split_line gets TextBinding. Check a layout's case before assuming
 * its binding type.
 */
public class DataBinderMapper extends androidx.databinding.DataBinderMapper {
  // Local ids of the layouts that have a generated binding
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;
  /**
   * The local ids run from 1 to 39 with no gaps. 0 stays free because SparseIntArray.get returns 0
   * for a missing key, which getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_ACTIVITYPREVIEW = 3;
  private static final int LAYOUT_ACTIVITYSOCIAL = 4;
  private static final int LAYOUT_EMPTYSTATE = 5;
  private static final int LAYOUT_FRAGMENTALBUM = 6;
  private static final int LAYOUT_FRAGMENTBASETOOLBAR = 7;
  private static final int LAYOUT_FRAGMENTCAMERAV2 = 8;
  private static final int LAYOUT_FRAGMENTCOMMENTDIALOG = 9;
  private static final int LAYOUT_FRAGMENTDIALOGLOGIN = 10;
  private static final int LAYOUT_FRAGMENTDIALOGRATING = 11;
  private static final int LAYOUT_FRAGMENTMAIN = 12;
  private static final int LAYOUT_FRAGMENTPAGE = 13;
  private static final int LAYOUT_FRAGMENTPREVIEWIMG = 14;
  private static final int LAYOUT_FRAGMENTSOCIAL = 15;
  private static final int LAYOUT_FRAGMENTSOCIALCOMPOSE = 16;
  private static final int LAYOUT_FRAGMENTSURVEY = 17;
  private static final int LAYOUT_FRAGMENTTHANKSLIST = 18;
  private static final int LAYOUT_IMGEDITORACTIVITY = 19;
  private static final int LAYOUT_IMGEDITORFILTERITEM = 20;
  private static final int LAYOUT_IMGEDITORFRAGMENT = 21;
  private static final int LAYOUT_IMGEDITORFRAGMENTNAVCONTENT = 22;
  private static final int LAYOUT_IMGEDITORFRAMEITEM = 23;
  private static final int LAYOUT_ITEMCOMMENTSIMPLE = 24;
  private static final int LAYOUT_ITEMFISHEYEIMAGE = 25;
  private static final int LAYOUT_ITEMIMAGE = 26;
  private static final int LAYOUT_ITEMLENSSHEET = 27;
  private static final int LAYOUT_ITEMSOCIALLIST = 28;
  private static final int LAYOUT_ITEMSOCIALNETWORKSTATE = 29;
  private static final int LAYOUT_ITEMSOCIALPHOTO = 30;
  private static final int LAYOUT_ITEMSPLITLINE = 31;
  private static final int LAYOUT_ITEMSURVEYCOMMENT = 32;
  private static final int LAYOUT_ITEMSURVEYMULTIPLECHOICE = 33;
  private static final int LAYOUT_ITEMTHANKSLIST = 34;
  private static final int LAYOUT_NAVHEADERMAIN = 35;
  private static final int LAYOUT_PAGELENSFISHEYE = 36;
  private static final int LAYOUT_PAGELENSLOMO = 37;
  private static final int LAYOUT_VIEWPHOTO = 38;
  /**
   * Adding a layout means adding a constant here, a layoutIds entry, a switch case and an
   * InnerLayoutIdLookup entry. The initial capacities of 39 match the current count but do not cap
   * it.
   */
  private static final int LAYOUT_VIEWPREVIEWITEM = 39;

  /**
   * Keyed by R.layout resource id and valued by local id; filled once in the static block and only
   * read afterwards.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(39);

  static {
    // Each entry pairs a resource id with its local id. For instance, R.layout.activity_main maps
    // to 2, which getDataBinder then matches to LAYOUT_ACTIVITYMAIN.
    layoutIds.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    layoutIds.put(R.layout.activity_social, LAYOUT_ACTIVITYSOCIAL);
    layoutIds.put(R.layout.empty_state, LAYOUT_EMPTYSTATE);
    layoutIds.put(R.layout.fragment_album, LAYOUT_FRAGMENTALBUM);
    layoutIds.put(R.layout.fragment_base_toolbar, LAYOUT_FRAGMENTBASETOOLBAR);
    layoutIds.put(R.layout.fragment_camera_v2, LAYOUT_FRAGMENTCAMERAV2);
    layoutIds.put(R.layout.fragment_comment_dialog, LAYOUT_FRAGMENTCOMMENTDIALOG);
    layoutIds.put(R.layout.fragment_dialog_login, LAYOUT_FRAGMENTDIALOGLOGIN);
    layoutIds.put(R.layout.fragment_dialog_rating, LAYOUT_FRAGMENTDIALOGRATING);
    layoutIds.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIds.put(R.layout.fragment_page, LAYOUT_FRAGMENTPAGE);
    layoutIds.put(R.layout.fragment_preview_img, LAYOUT_FRAGMENTPREVIEWIMG);
    layoutIds.put(R.layout.fragment_social, LAYOUT_FRAGMENTSOCIAL);
    layoutIds.put(R.layout.fragment_social_compose, LAYOUT_FRAGMENTSOCIALCOMPOSE);
    layoutIds.put(R.layout.fragment_survey, LAYOUT_FRAGMENTSURVEY);
    layoutIds.put(R.layout.fragment_thanks_list, LAYOUT_FRAGMENTTHANKSLIST);
    layoutIds.put(R.layout.img_editor_activity, LAYOUT_IMGEDITORACTIVITY);
    layoutIds.put(R.layout.img_editor_filter_item, LAYOUT_IMGEDITORFILTERITEM);
    layoutIds.put(R.layout.img_editor_fragment, LAYOUT_IMGEDITORFRAGMENT);
    layoutIds.put(R.layout.img_editor_fragment_nav_content, LAYOUT_IMGEDITORFRAGMENTNAVCONTENT);
    layoutIds.put(R.layout.img_editor_frame_item, LAYOUT_IMGEDITORFRAMEITEM);
    layoutIds.put(R.layout.item_comment_simple, LAYOUT_ITEMCOMMENTSIMPLE);
    layoutIds.put(R.layout.item_fish_eye_image, LAYOUT_ITEMFISHEYEIMAGE);
    layoutIds.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    layoutIds.put(R.layout.item_lens_sheet, LAYOUT_ITEMLENSSHEET);
    layoutIds.put(R.layout.item_social_list, LAYOUT_ITEMSOCIALLIST);
    layoutIds.put(R.layout.item_social_network_state, LAYOUT_ITEMSOCIALNETWORKSTATE);
    layoutIds.put(R.layout.item_social_photo, LAYOUT_ITEMSOCIALPHOTO);
    layoutIds.put(R.layout.item_split_line, LAYOUT_ITEMSPLITLINE);
    layoutIds.put(R.layout.item_survey_comment, LAYOUT_ITEMSURVEYCOMMENT);
    layoutIds.put(R.layout.item_survey_multiple_choice, LAYOUT_ITEMSURVEYMULTIPLECHOICE);
    layoutIds.put(R.layout.item_thanks_list, LAYOUT_ITEMTHANKSLIST);
    layoutIds.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    layoutIds.put(R.layout.page_lens_fish_eye, LAYOUT_PAGELENSFISHEYE);
    layoutIds.put(R.layout.page_lens_lomo, LAYOUT_PAGELENSLOMO);
    layoutIds.put(R.layout.view_photo, LAYOUT_VIEWPHOTO);
    layoutIds.put(R.layout.view_preview_item, LAYOUT_VIEWPREVIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout missing from the table yields 0 here, so the method falls through to return null
    // without reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    // This test relies on every local id being above 0; a layout mapped to 0 would be treated as
    // unknown.
    if(localizedLayoutId > 0) {
      // The tag must be set on the root view. A null tag throws a RuntimeException even for a
      // known layout, while a non-null tag with the wrong value throws IllegalArgumentException
      // inside the matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: layoutId R.layout.fragment_main gives local id 12, which is case
      // LAYOUT_FRAGMENTMAIN. The tag "layout/fragment_main_0" yields a PagerBinding; any other tag
      // value throws, with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // The comparison calls equals on the literal, so a tag that is not a String, or any
          // other string, fails and falls through to the throw.
          if("layout/activity_feedback_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        // activity_main, activity_preview and activity_social each get a different frame binding
        // class: SimpleFrameBinding, EmptyFrameBinding and PlaceholderFrameBinding.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new SimpleFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new EmptyFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOCIAL: {
          if("layout/activity_social_0".equals(tag)) {
            return new PlaceholderFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_social is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSTATE: {
          if("layout/empty_state_0".equals(tag)) {
            return new EmptyStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_state is invalid. Received: " + tag);
        }
        // fragment_album is bound to AlbumListBinding, a class without the Impl suffix. Classes
        // with and without the suffix are built the same way here, from the component and the root
        // view.
        case  LAYOUT_FRAGMENTALBUM: {
          if("layout/fragment_album_0".equals(tag)) {
            return new AlbumListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASETOOLBAR: {
          if("layout/fragment_base_toolbar_0".equals(tag)) {
            return new ToolbarLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_toolbar is invalid. Received: " + tag);
        }
        // fragment_camera_v2 is bound to CameraPageBindingImpl. The camera binding classes go to
        // the page_lens layouts further down.
        case  LAYOUT_FRAGMENTCAMERAV2: {
          if("layout/fragment_camera_v2_0".equals(tag)) {
            return new CameraPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_v2 is invalid. Received: " + tag);
        }
        // The three dialog fragment layouts map, in order, to CommentReplyBindingImpl,
        // LoginBindingImpl and RatingBindingImpl.
        case  LAYOUT_FRAGMENTCOMMENTDIALOG: {
          if("layout/fragment_comment_dialog_0".equals(tag)) {
            return new CommentReplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGLOGIN: {
          if("layout/fragment_dialog_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGRATING: {
          if("layout/fragment_dialog_rating_0".equals(tag)) {
            return new RatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_rating is invalid. Received: " + tag);
        }
        // fragment_main gets PagerBinding while fragment_page gets ViewPagerBinding; the two names
        // are easy to swap by mistake.
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new PagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGE: {
          if("layout/fragment_page_0".equals(tag)) {
            return new ViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page is invalid. Received: " + tag);
        }
        // fragment_preview_img is bound to BannerBindingImpl.
        case  LAYOUT_FRAGMENTPREVIEWIMG: {
          if("layout/fragment_preview_img_0".equals(tag)) {
            return new BannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_img is invalid. Received: " + tag);
        }
        // fragment_social gets RecyclerBindingImpl, and fragment_social_compose gets
        // ComposeContentBinding.
        case  LAYOUT_FRAGMENTSOCIAL: {
          if("layout/fragment_social_0".equals(tag)) {
            return new RecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOCIALCOMPOSE: {
          if("layout/fragment_social_compose_0".equals(tag)) {
            return new ComposeContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_social_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEY: {
          if("layout/fragment_survey_0".equals(tag)) {
            return new SurveyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
        }
        // fragment_thanks_list gets ThanksBinding, while its row layout item_thanks_list gets
        // ThanksUserItemBindingImpl further down.
        case  LAYOUT_FRAGMENTTHANKSLIST: {
          if("layout/fragment_thanks_list_0".equals(tag)) {
            return new ThanksBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_thanks_list is invalid. Received: " + tag);
        }
        // The three img_editor layouts below get FrameBaseBindingImpl, EditorNavBindingImpl and
        // EditorBindingImpl in that order. The nav_content layout gets EditorBindingImpl, not the
        // Nav class.
        case  LAYOUT_IMGEDITORACTIVITY: {
          if("layout/img_editor_activity_0".equals(tag)) {
            return new FrameBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for img_editor_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGEDITORFILTERITEM: {
          if("layout/img_editor_filter_item_0".equals(tag)) {
            return new ImageFilterItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for img_editor_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGEDITORFRAGMENT: {
          if("layout/img_editor_fragment_0".equals(tag)) {
            return new EditorNavBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for img_editor_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGEDITORFRAGMENTNAVCONTENT: {
          if("layout/img_editor_fragment_nav_content_0".equals(tag)) {
            return new EditorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for img_editor_fragment_nav_content is invalid. Received: " + tag);
        }
        // img_editor_frame_item is bound to PhotoTitleBindingImpl, while the filter item above
        // gets ImageFilterItemBindingImpl.
        case  LAYOUT_IMGEDITORFRAMEITEM: {
          if("layout/img_editor_frame_item_0".equals(tag)) {
            return new PhotoTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for img_editor_frame_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTSIMPLE: {
          if("layout/item_comment_simple_0".equals(tag)) {
            return new SimpleCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_simple is invalid. Received: " + tag);
        }
        // Neither image item layout follows its name: item_fish_eye_image gets ImageItemBinding
        // and item_image gets SelectableImageBinding.
        case  LAYOUT_ITEMFISHEYEIMAGE: {
          if("layout/item_fish_eye_image_0".equals(tag)) {
            return new ImageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fish_eye_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if("layout/item_image_0".equals(tag)) {
            return new SelectableImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        // item_lens_sheet gets LensBindingImpl, which is separate from the camera classes used by
        // the lens pages below.
        case  LAYOUT_ITEMLENSSHEET: {
          if("layout/item_lens_sheet_0".equals(tag)) {
            return new LensBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_lens_sheet is invalid. Received: " + tag);
        }
        // item_social_list gets PostItemBinding, item_social_network_state gets
        // ErrorRetryLayoutBinding and item_social_photo gets PhotoThumbBinding.
        case  LAYOUT_ITEMSOCIALLIST: {
          if("layout/item_social_list_0".equals(tag)) {
            return new PostItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_social_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOCIALNETWORKSTATE: {
          if("layout/item_social_network_state_0".equals(tag)) {
            return new ErrorRetryLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_social_network_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOCIALPHOTO: {
          if("layout/item_social_photo_0".equals(tag)) {
            return new PhotoThumbBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_social_photo is invalid. Received: " + tag);
        }
        // item_split_line is bound to TextBinding.
        case  LAYOUT_ITEMSPLITLINE: {
          if("layout/item_split_line_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_split_line is invalid. Received: " + tag);
        }
        // The survey items split into CommentItemBinding for the comment layout and
        // SurveyItemBindingImpl for the multiple-choice layout.
        case  LAYOUT_ITEMSURVEYCOMMENT: {
          if("layout/item_survey_comment_0".equals(tag)) {
            return new CommentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_survey_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSURVEYMULTIPLECHOICE: {
          if("layout/item_survey_multiple_choice_0".equals(tag)) {
            return new SurveyItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_survey_multiple_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHANKSLIST: {
          if("layout/item_thanks_list_0".equals(tag)) {
            return new ThanksUserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_thanks_list is invalid. Received: " + tag);
        }
        // nav_header_main is bound to ProfileBindingImpl.
        case  LAYOUT_NAVHEADERMAIN: {
          if("layout/nav_header_main_0".equals(tag)) {
            return new ProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
        // The two lens pages get the camera classes: the fish-eye page gets CameraBindingImpl and
        // the lomo page gets CameraPreviewBindingImpl.
        case  LAYOUT_PAGELENSFISHEYE: {
          if("layout/page_lens_fish_eye_0".equals(tag)) {
            return new CameraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_lens_fish_eye is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGELENSLOMO: {
          if("layout/page_lens_lomo_0".equals(tag)) {
            return new CameraPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_lens_lomo is invalid. Received: " + tag);
        }
        // view_photo gets ImageEditBinding and view_preview_item gets ShakeTipsBinding in the last
        // case; local id 39 is the highest value the switch handles.
        case  LAYOUT_VIEWPHOTO: {
          if("layout/view_photo_0".equals(tag)) {
            return new ImageEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPREVIEWITEM: {
          if("layout/view_preview_item_0".equals(tag)) {
            return new ShakeTipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_preview_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from layoutIds; every known id either returns a
    // binding or throws before this point.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For views inflated from several roots, a known layout still requires a tag on the first
    // view, or a RuntimeException is thrown. No case here builds a binding, so the method returns
    // null whenever it does not throw.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, holding two mappers: the library's base-adapter mapper and
    // BasepackDataBinderMapper from the com.ms.basepack package.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BasepackDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 35 have names, and any other id gives null from the SparseArray. For example, 30
    // gives "viewModel", and both 11 and 25 give "checked".
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table both give 0, so 0 means no layout is known here.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag, for which HashMap.get returns null, from being unboxed.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Held in a nested class, so Java builds its table only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {
    // One name per id; ids shared by several names (see BR) give the first of them.
    static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      // Id 0 is "_all". The names "comment" and "checked" each appear under two ids (6 and 31, 11
      // and 25), so going from a name back to an id is not unique.
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
      sKeys.put(2, "filter");
      sKeys.put(3, "likeCount");
      sKeys.put(4, "title");
      sKeys.put(5, "body");
      sKeys.put(6, "comment");
      sKeys.put(7, "photo");
      sKeys.put(8, "path");
      sKeys.put(9, "lens");
      sKeys.put(10, "alpha");
      sKeys.put(11, "checked");
      sKeys.put(12, "photoItem");
      sKeys.put(13, "otherSurveyComment");
      sKeys.put(14, "image");
      sKeys.put(15, "post");
      sKeys.put(16, "comments");
      sKeys.put(17, "signedIn");
      sKeys.put(18, "text");
      sKeys.put(19, "surveyComment");
      sKeys.put(20, "like");
      sKeys.put(21, "avatar");
      sKeys.put(22, "loading");
      sKeys.put(23, "completed");
      sKeys.put(24, "selected");
      sKeys.put(25, "checked");
      sKeys.put(26, "viewState");
      sKeys.put(27, "commentCount");
      sKeys.put(28, "overlayName");
      sKeys.put(29, "name");
      sKeys.put(30, "viewModel");
      sKeys.put(31, "comment");
      sKeys.put(32, "user");
      sKeys.put(33, "signString");
      sKeys.put(34, "surveyItem");
      sKeys.put(35, "otherSurveyItem");
    }
  }

  /**
   * Also a nested class, initialized on first use by getLayoutId. Its keys are the same tag
   * strings getDataBinder compares against, so a tag changed in one place must also change in the
   * other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Example: "layout/activity_main_0" maps to R.layout.activity_main, which layoutIds in turn
      // maps to local id 2.
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_social_0", R.layout.activity_social);
      sKeys.put("layout/empty_state_0", R.layout.empty_state);
      sKeys.put("layout/fragment_album_0", R.layout.fragment_album);
      sKeys.put("layout/fragment_base_toolbar_0", R.layout.fragment_base_toolbar);
      sKeys.put("layout/fragment_camera_v2_0", R.layout.fragment_camera_v2);
      sKeys.put("layout/fragment_comment_dialog_0", R.layout.fragment_comment_dialog);
      sKeys.put("layout/fragment_dialog_login_0", R.layout.fragment_dialog_login);
      sKeys.put("layout/fragment_dialog_rating_0", R.layout.fragment_dialog_rating);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_page_0", R.layout.fragment_page);
      sKeys.put("layout/fragment_preview_img_0", R.layout.fragment_preview_img);
      sKeys.put("layout/fragment_social_0", R.layout.fragment_social);
      sKeys.put("layout/fragment_social_compose_0", R.layout.fragment_social_compose);
      sKeys.put("layout/fragment_survey_0", R.layout.fragment_survey);
      sKeys.put("layout/fragment_thanks_list_0", R.layout.fragment_thanks_list);
      sKeys.put("layout/img_editor_activity_0", R.layout.img_editor_activity);
      sKeys.put("layout/img_editor_filter_item_0", R.layout.img_editor_filter_item);
      sKeys.put("layout/img_editor_fragment_0", R.layout.img_editor_fragment);
      sKeys.put("layout/img_editor_fragment_nav_content_0", R.layout.img_editor_fragment_nav_content);
      sKeys.put("layout/img_editor_frame_item_0", R.layout.img_editor_frame_item);
      sKeys.put("layout/item_comment_simple_0", R.layout.item_comment_simple);
      sKeys.put("layout/item_fish_eye_image_0", R.layout.item_fish_eye_image);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_lens_sheet_0", R.layout.item_lens_sheet);
      sKeys.put("layout/item_social_list_0", R.layout.item_social_list);
      sKeys.put("layout/item_social_network_state_0", R.layout.item_social_network_state);
      sKeys.put("layout/item_social_photo_0", R.layout.item_social_photo);
      sKeys.put("layout/item_split_line_0", R.layout.item_split_line);
      sKeys.put("layout/item_survey_comment_0", R.layout.item_survey_comment);
      sKeys.put("layout/item_survey_multiple_choice_0", R.layout.item_survey_multiple_choice);
      sKeys.put("layout/item_thanks_list_0", R.layout.item_thanks_list);
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
      sKeys.put("layout/page_lens_fish_eye_0", R.layout.page_lens_fish_eye);
      sKeys.put("layout/page_lens_lomo_0", R.layout.page_lens_lomo);
      sKeys.put("layout/view_photo_0", R.layout.view_photo);
      sKeys.put("layout/view_preview_item_0", R.layout.view_preview_item);
    }
  }
}
