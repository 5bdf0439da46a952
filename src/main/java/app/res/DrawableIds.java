/*
 * Maps drawable names to fixed int identifiers, with one public static final field per name and no
 * methods or mutable state. Fields that carry their value in the declaration are compile-time
 * constants, and javac copies those values into every class that reads them. The rest are blank
 * finals given their values by the static initializer at the end of the class, so reading one goes
 * through this class at run time and triggers its initialization on first use. Fields are declared
 * in name order and their values rise in the same order, so a name's neighbours show where its
 * number sits.
 */
package app.res;

/**
 * Holds only static fields, so no instance state is involved, and the final modifier keeps
 * subclasses from adding to the table.
 */
public final class DrawableIds {


  /**
   * Blank final whose value, 2131165191, comes from the static initializer, so unlike the inline
   * field below it, it cannot serve as a switch case label or annotation value, which need
   * constant expressions.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;

  /**
   * Compile-time constant: callers compiled against this class hold 2131165192 in their own
   * bytecode, so a changed value reaches them only once they are recompiled.
   */
  public static final int abc_action_bar_item_background_material =
      2131165192;

  public static final int abc_btn_borderless_material;

  public static final int abc_btn_check_material;

  public static final int abc_btn_check_material_anim;

  /**
   * The _000 and _015 pairs here and below take consecutive values, 2131165196 and 2131165197 in
   * this case, as part of the unbroken run the abc_ names fill from 2131165191 to 2131165276
   * across both inline and static-block assignments.
   */
  public static final int abc_btn_check_to_on_mtrl_000 =
      2131165196;

  public static final int abc_btn_check_to_on_mtrl_015 =
      2131165197;

  public static final int abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 =
      2131165202;

  public static final int abc_btn_radio_to_on_mtrl_015 =
      2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00001 =
      2131165204;

  public static final int abc_btn_switch_to_on_mtrl_00012 =
      2131165205;

  public static final int abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha;

  public static final int abc_control_background_material =
      2131165209;

  public static final int abc_dialog_material_background;

  public static final int abc_edit_text_material;

  public static final int abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp =
      2131165213;

  public static final int abc_ic_clear_material =
      2131165214;

  public static final int abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material =
      2131165216;

  public static final int abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material =
      2131165219;

  public static final int abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material =
      2131165223;

  public static final int abc_ic_star_black_16dp =
      2131165224;

  public static final int abc_ic_star_black_36dp =
      2131165225;

  public static final int abc_ic_star_black_48dp =
      2131165226;

  public static final int abc_ic_star_half_black_16dp =
      2131165227;

  public static final int abc_ic_star_half_black_36dp =
      2131165228;

  public static final int abc_ic_star_half_black_48dp =
      2131165229;

  public static final int abc_ic_voice_search_api_material =
      2131165230;

  public static final int abc_item_background_holo_dark =
      2131165231;

  public static final int abc_item_background_holo_light =
      2131165232;

  public static final int abc_list_divider_material =
      2131165233;

  /**
   * Sits between inline values 2131165233 and 2131165235, and the static block gives it
   * 2131165234, so the run has no free number at this point.
   */
  public static final int abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo =
      2131165235;

  public static final int abc_list_longpressed_holo =
      2131165236;

  public static final int abc_list_pressed_holo_dark =
      2131165237;

  public static final int abc_list_pressed_holo_light =
      2131165238;

  public static final int abc_list_selector_background_transition_holo_dark =
      2131165239;

  public static final int abc_list_selector_background_transition_holo_light =
      2131165240;

  public static final int abc_list_selector_disabled_holo_dark =
      2131165241;

  public static final int abc_list_selector_disabled_holo_light =
      2131165242;

  public static final int abc_list_selector_holo_dark =
      2131165243;

  public static final int abc_list_selector_holo_light =
      2131165244;

  /**
   * Starts five consecutive blank finals, numbered 2131165245 through 2131165249, that take their
   * values in the static block.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material;

  public static final int abc_ratingbar_small_material;

  public static final int abc_scrubber_control_off_mtrl_alpha =
      2131165250;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 =
      2131165251;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 =
      2131165252;

  public static final int abc_scrubber_primary_mtrl_alpha =
      2131165253;

  public static final int abc_scrubber_track_mtrl_alpha =
      2131165254;

  /**
   * Eight blank finals from here down to abc_tab_indicator_material take 2131165255 through
   * 2131165262 in the static block.
   */
  public static final int abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material;

  public static final int abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material;

  public static final int abc_tab_indicator_mtrl_alpha =
      2131165263;

  public static final int abc_text_cursor_material;

  public static final int abc_text_select_handle_left_mtrl_dark;

  public static final int abc_text_select_handle_left_mtrl_light;

  public static final int abc_text_select_handle_middle_mtrl_dark;

  public static final int abc_text_select_handle_middle_mtrl_light;

  public static final int abc_text_select_handle_right_mtrl_dark;

  public static final int abc_text_select_handle_right_mtrl_light;

  public static final int abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material;

  public static final int abc_vector_test =
      2131165276;

  /**
   * The btn_ group starts a new run at 2131165314, leaving 37 unused numbers after
   * abc_vector_test's 2131165276, and all eight btn_ fields are compile-time constants.
   */
  public static final int btn_checkbox_checked_mtrl =
      2131165314;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
      2131165315;

  public static final int btn_checkbox_unchecked_mtrl =
      2131165316;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
      2131165317;

  public static final int btn_radio_off_mtrl =
      2131165318;

  public static final int btn_radio_off_to_on_mtrl_animation =
      2131165319;

  public static final int btn_radio_on_mtrl =
      2131165320;

  public static final int btn_radio_on_to_off_mtrl_animation =
      2131165321;

  /**
   * The notification_ fields and notify_panel_notification_icon_bg form a third run, 2131165465
   * through 2131165476, all inline.
   */
  public static final int notification_action_background =
      2131165465;

  public static final int notification_bg =
      2131165466;

  public static final int notification_bg_low =
      2131165467;

  public static final int notification_bg_low_normal =
      2131165468;

  public static final int notification_bg_low_pressed =
      2131165469;

  public static final int notification_bg_normal =
      2131165470;

  public static final int notification_bg_normal_pressed =
      2131165471;

  public static final int notification_icon_background =
      2131165472;

  public static final int notification_template_icon_bg =
      2131165473;

  public static final int notification_template_icon_low_bg =
      2131165474;

  public static final int notification_tile_bg =
      2131165475;

  public static final int notify_panel_notification_icon_bg =
      2131165476;

  /**
   * The two tooltip frames hold the highest drawable values, 2131165500 and 2131165501, consistent
   * with the name-ordered layout.
   */
  public static final int tooltip_frame_dark =
      2131165500;

  public static final int tooltip_frame_light =
      2131165501;

  // Not compile-time constants; assigned on class initialization.
  static {
    // Each blank final above must be assigned exactly once in this block or compilation fails, and
    // because each right-hand side is a plain literal, the order of these assignments does not
    // change any result.
    abc_ab_share_pack_mtrl_alpha = 2131165191;
    abc_btn_borderless_material = 2131165193;
    abc_btn_check_material = 2131165194;
    abc_btn_check_material_anim = 2131165195;
    abc_btn_colored_material = 2131165198;
    abc_btn_default_mtrl_shape = 2131165199;
    abc_btn_radio_material = 2131165200;
    abc_btn_radio_material_anim = 2131165201;
    abc_cab_background_internal_bg = 2131165206;
    abc_cab_background_top_material = 2131165207;
    abc_cab_background_top_mtrl_alpha = 2131165208;
    abc_dialog_material_background = 2131165210;
    abc_edit_text_material = 2131165211;
    abc_ic_ab_back_material = 2131165212;
    abc_ic_commit_search_api_mtrl_alpha = 2131165215;
    abc_ic_menu_copy_mtrl_am_alpha = 2131165217;
    abc_ic_menu_cut_mtrl_alpha = 2131165218;
    abc_ic_menu_paste_mtrl_am_alpha = 2131165220;
    abc_ic_menu_selectall_mtrl_alpha = 2131165221;
    abc_ic_menu_share_mtrl_alpha = 2131165222;
    abc_list_divider_mtrl_alpha = 2131165234;
    abc_menu_hardkey_panel_mtrl_mult = 2131165245;
    abc_popup_background_mtrl_mult = 2131165246;
    abc_ratingbar_indicator_material = 2131165247;
    abc_ratingbar_material = 2131165248;
    abc_ratingbar_small_material = 2131165249;
    abc_seekbar_thumb_material = 2131165255;
    abc_seekbar_tick_mark_material = 2131165256;
    abc_seekbar_track_material = 2131165257;
    abc_spinner_mtrl_am_alpha = 2131165258;
    abc_spinner_textfield_background_material = 2131165259;
    abc_switch_thumb_material = 2131165260;
    abc_switch_track_mtrl_alpha = 2131165261;
    abc_tab_indicator_material = 2131165262;
    abc_text_cursor_material = 2131165264;
    abc_text_select_handle_left_mtrl_dark = 2131165265;
    abc_text_select_handle_left_mtrl_light = 2131165266;
    abc_text_select_handle_middle_mtrl_dark = 2131165267;
    abc_text_select_handle_middle_mtrl_light = 2131165268;
    abc_text_select_handle_right_mtrl_dark = 2131165269;
    abc_text_select_handle_right_mtrl_light = 2131165270;
    abc_textfield_activated_mtrl_alpha = 2131165271;
    abc_textfield_default_mtrl_alpha = 2131165272;
    abc_textfield_search_activated_mtrl_alpha = 2131165273;
    abc_textfield_search_default_mtrl_alpha = 2131165274;
    // Takes 2131165275, the number just below the inline abc_vector_test value 2131165276, which
    // closes the abc_ run.
    abc_textfield_search_material = 2131165275;
  }
}
