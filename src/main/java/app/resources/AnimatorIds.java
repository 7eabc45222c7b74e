/*
 * Maps each name in this table to a fixed int through public static final fields of an abstract
 * holder class that declares no methods. Values rise strictly in declaration order, which is
 * alphabetical by name, and all of them are distinct. Fields given a value inline are compile-time
 * constants, which the compiler copies into any class that reads them. The fields set in the
 * static block are read from this class at run time, so reading one first forces this class to
 * initialize.
 */
package app.resources;

public abstract class AnimatorIds {

  public static final int design_appbar_state_list_animator = 2130837512;

  public static final int design_fab_hide_motion_spec = 2130837513;

  public static final int design_fab_show_motion_spec = 2130837514;

  /**
   * The value skips from 2130837514 to 2130837516 here, and later from 2130837521 to 2130837526.
   * Nothing in this class reads the values or relies on them being contiguous.
   */
  public static final int fragment_close_enter = 2130837516;

  public static final int fragment_close_exit = 2130837517;

  public static final int fragment_fade_enter = 2130837518;

  public static final int fragment_fade_exit = 2130837519;

  public static final int fragment_open_enter = 2130837520;

  public static final int fragment_open_exit = 2130837521;

  public static final int m3_appbar_state_list_animator = 2130837526;

  public static final int m3_btn_elevated_btn_state_list_anim = 2130837527;

  public static final int m3_btn_state_list_anim = 2130837528;

  public static final int m3_card_elevated_state_list_anim = 2130837529;

  public static final int m3_card_state_list_anim = 2130837530;

  public static final int m3_chip_state_list_anim = 2130837531;

  public static final int m3_elevated_chip_state_list_anim = 2130837532;

  public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837533;

  public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837534;

  public static final int m3_extended_fab_hide_motion_spec = 2130837535;

  public static final int m3_extended_fab_show_motion_spec = 2130837536;

  public static final int m3_extended_fab_state_list_animator = 2130837537;

  public static final int mtrl_btn_state_list_anim = 2130837538;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837539;

  public static final int mtrl_card_state_list_anim = 2130837540;

  public static final int mtrl_chip_state_list_anim = 2130837541;

  /**
   * A blank final like this one must be assigned exactly once in the static block below. Dropping
   * its assignment, or assigning it twice, fails to compile.
   */
  public static final int mtrl_extended_fab_change_size_collapse_motion_spec;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec;

  public static final int mtrl_extended_fab_hide_motion_spec;

  public static final int mtrl_extended_fab_show_motion_spec;

  public static final int mtrl_extended_fab_state_list_animator = 2130837546;

  public static final int mtrl_fab_hide_motion_spec;

  public static final int mtrl_fab_show_motion_spec;

  public static final int mtrl_fab_transformation_sheet_collapse_spec;

  public static final int mtrl_fab_transformation_sheet_expand_spec;

  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // Because these values are not constants, other classes can't use them as switch case labels
    // or annotation values. Changing one here takes effect without recompiling the classes that
    // read it.
    mtrl_extended_fab_change_size_collapse_motion_spec = 2130837542;
    mtrl_extended_fab_change_size_expand_motion_spec = 2130837543;
    mtrl_extended_fab_hide_motion_spec = 2130837544;
    mtrl_extended_fab_show_motion_spec = 2130837545;
    mtrl_fab_hide_motion_spec = 2130837547;
    mtrl_fab_show_motion_spec = 2130837548;
    mtrl_fab_transformation_sheet_collapse_spec = 2130837549;
    mtrl_fab_transformation_sheet_expand_spec = 2130837550;
  }
}
