/*
 * Binds the serial connection parameters screen. It covers the baud rate and control flow inputs,
 * the radio groups and their buttons for data bits, parity and stop bits, the connect and reset
 * buttons, and the scroll, card and layout containers around them. A caller either passes a view
 * to bind or uses one of the two inflate methods, and the one-argument form forwards with no
 * parent. bind looks up twenty-three children by id in a fixed order and builds the object only
 * when all of them exist. The first missing id produces a NullPointerException naming it, and a
 * root that is not a RelativeLayout fails the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * views of the one tree it was made from.
 */
public final class SerialConnectParametersBinding {
  /**
   * Root of the tree; unlike the other view fields, it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The input field and its TextInputLayout are bound as separate views by separate ids; nothing
   * in the binding ties one to the other.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView baudRateInputField;

  @NonNull
  public final TextInputLayout baudRateInputLayout;

  @NonNull
  public final MaterialButton connectViaSerial;

  @NonNull
  public final AppCompatAutoCompleteTextView controlFlowInput;

  @NonNull
  public final TextInputLayout controlFlowInputLayout;

  @NonNull
  public final AppCompatTextView dataBitsLabel;

  /**
   * Each RadioGroup is bound, and so is each of its buttons, directly from the root by id; the
   * binding does not check which group a button sits in.
   */
  @NonNull
  public final RadioGroup dataBitsSegments;

  @NonNull
  public final MaterialRadioButton eightDataBits;

  @NonNull
  public final MaterialRadioButton evenParity;

  @NonNull
  public final MaterialRadioButton noParity;

  /**
   * A FrameLayout bound like the other views; the binding holds it without adding or showing
   * anything in it.
   */
  @NonNull
  public final FrameLayout noSerialCableStub;

  @NonNull
  public final MaterialRadioButton oddParity;

  @NonNull
  public final MaterialRadioButton oneStopDataBit;

  @NonNull
  public final AppCompatTextView parityLabel;

  @NonNull
  public final RadioGroup paritySegments;

  @NonNull
  public final MaterialButton resetParameters;

  /**
   * The scroll view, card and layout are containers, but they are required just like the leaf
   * views, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialCardView serialParametersCardView;

  @NonNull
  public final ConstraintLayout serialParametersLayout;

  @NonNull
  public final MaterialRadioButton sevenDataBits;

  @NonNull
  public final AppCompatTextView stopBitsLabel;

  @NonNull
  public final RadioGroup stopBitsSegments;

  @NonNull
  public final MaterialRadioButton twoStopDataBits;

  /**
   * Private, reachable only from bind after all lookups succeed, which backs each NonNull
   * annotation.
   */
  private SerialConnectParametersBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatAutoCompleteTextView baudRateInputField,
      @NonNull TextInputLayout baudRateInputLayout, @NonNull MaterialButton connectViaSerial,
      @NonNull AppCompatAutoCompleteTextView controlFlowInput,
      @NonNull TextInputLayout controlFlowInputLayout, @NonNull AppCompatTextView dataBitsLabel,
      @NonNull RadioGroup dataBitsSegments, @NonNull MaterialRadioButton eightDataBits,
      @NonNull MaterialRadioButton evenParity, @NonNull MaterialRadioButton noParity,
      @NonNull FrameLayout noSerialCableStub, @NonNull MaterialRadioButton oddParity,
      @NonNull MaterialRadioButton oneStopDataBit, @NonNull AppCompatTextView parityLabel,
      @NonNull RadioGroup paritySegments, @NonNull MaterialButton resetParameters,
      @NonNull NestedScrollView scrollView, @NonNull MaterialCardView serialParametersCardView,
      @NonNull ConstraintLayout serialParametersLayout, @NonNull MaterialRadioButton sevenDataBits,
      @NonNull AppCompatTextView stopBitsLabel, @NonNull RadioGroup stopBitsSegments,
      @NonNull MaterialRadioButton twoStopDataBits) {
    this.rootView = rootView;
    this.baudRateInputField = baudRateInputField;
    this.baudRateInputLayout = baudRateInputLayout;
    this.connectViaSerial = connectViaSerial;
    this.controlFlowInput = controlFlowInput;
    this.controlFlowInputLayout = controlFlowInputLayout;
    this.dataBitsLabel = dataBitsLabel;
    this.dataBitsSegments = dataBitsSegments;
    this.eightDataBits = eightDataBits;
    this.evenParity = evenParity;
    this.noParity = noParity;
    this.noSerialCableStub = noSerialCableStub;
    this.oddParity = oddParity;
    this.oneStopDataBit = oneStopDataBit;
    this.parityLabel = parityLabel;
    this.paritySegments = paritySegments;
    this.resetParameters = resetParameters;
    this.scrollView = scrollView;
    this.serialParametersCardView = serialParametersCardView;
    this.serialParametersLayout = serialParametersLayout;
    this.sevenDataBits = sevenDataBits;
    this.stopBitsLabel = stopBitsLabel;
    this.stopBitsSegments = stopBitsSegments;
    this.twoStopDataBits = twoStopDataBits;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that was given to bind.
    return rootView;
  }

  @NonNull
  public static SerialConnectParametersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static SerialConnectParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root rather than
    // parent; attaching, when requested, is done by hand next.
    View root = inflater.inflate(R.layout.serial_connect_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through bind, so a layout missing a required id fails here with the same exception as a
    // supplied view.
    return bind(root);
  }

  @NonNull
  public static SerialConnectParametersBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break, it is the id that was missing.
    int id;
    // Any break jumps past the constructor call to the error code after the block.
    missingId: {
      // Lookups follow this order and only the first missing id is reported; with eight_data_bits
      // and two_stop_data_bits both absent, the message names eight_data_bits.
      id = R.id.baud_rate_input_field;
      // findChildViewById searches below the root, so views nested inside the scroll view and card
      // are found by their id alone.
      AppCompatAutoCompleteTextView baudRateInputField = ViewBindings.findChildViewById(rootView, id);
      if (baudRateInputField == null) {
        break missingId;
      }

      id = R.id.baud_rate_input_layout;
      TextInputLayout baudRateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (baudRateInputLayout == null) {
        break missingId;
      }

      id = R.id.connect_via_serial;
      MaterialButton connectViaSerial = ViewBindings.findChildViewById(rootView, id);
      if (connectViaSerial == null) {
        break missingId;
      }

      id = R.id.control_flow_input;
      AppCompatAutoCompleteTextView controlFlowInput = ViewBindings.findChildViewById(rootView, id);
      if (controlFlowInput == null) {
        break missingId;
      }

      id = R.id.control_flow_input_layout;
      TextInputLayout controlFlowInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlFlowInputLayout == null) {
        break missingId;
      }

      id = R.id.data_bits_label;
      AppCompatTextView dataBitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataBitsLabel == null) {
        break missingId;
      }

      id = R.id.data_bits_segments;
      RadioGroup dataBitsSegments = ViewBindings.findChildViewById(rootView, id);
      if (dataBitsSegments == null) {
        break missingId;
      }

      // Radio buttons are found from the root, not from their group, so each one only needs to be
      // somewhere in the tree.
      id = R.id.eight_data_bits;
      MaterialRadioButton eightDataBits = ViewBindings.findChildViewById(rootView, id);
      if (eightDataBits == null) {
        break missingId;
      }

      id = R.id.even_parity;
      MaterialRadioButton evenParity = ViewBindings.findChildViewById(rootView, id);
      if (evenParity == null) {
        break missingId;
      }

      id = R.id.no_parity;
      MaterialRadioButton noParity = ViewBindings.findChildViewById(rootView, id);
      if (noParity == null) {
        break missingId;
      }

      id = R.id.no_serial_cable_stub;
      FrameLayout noSerialCableStub = ViewBindings.findChildViewById(rootView, id);
      if (noSerialCableStub == null) {
        break missingId;
      }

      id = R.id.odd_parity;
      MaterialRadioButton oddParity = ViewBindings.findChildViewById(rootView, id);
      if (oddParity == null) {
        break missingId;
      }

      id = R.id.one_stop_data_bit;
      MaterialRadioButton oneStopDataBit = ViewBindings.findChildViewById(rootView, id);
      if (oneStopDataBit == null) {
        break missingId;
      }

      id = R.id.parity_label;
      AppCompatTextView parityLabel = ViewBindings.findChildViewById(rootView, id);
      if (parityLabel == null) {
        break missingId;
      }

      id = R.id.parity_segments;
      RadioGroup paritySegments = ViewBindings.findChildViewById(rootView, id);
      if (paritySegments == null) {
        break missingId;
      }

      id = R.id.reset_parameters;
      MaterialButton resetParameters = ViewBindings.findChildViewById(rootView, id);
      if (resetParameters == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serial_parameters_card_view;
      MaterialCardView serialParametersCardView = ViewBindings.findChildViewById(rootView, id);
      if (serialParametersCardView == null) {
        break missingId;
      }

      id = R.id.serial_parameters_layout;
      ConstraintLayout serialParametersLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialParametersLayout == null) {
        break missingId;
      }

      id = R.id.seven_data_bits;
      MaterialRadioButton sevenDataBits = ViewBindings.findChildViewById(rootView, id);
      if (sevenDataBits == null) {
        break missingId;
      }

      id = R.id.stop_bits_label;
      AppCompatTextView stopBitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (stopBitsLabel == null) {
        break missingId;
      }

      id = R.id.stop_bits_segments;
      RadioGroup stopBitsSegments = ViewBindings.findChildViewById(rootView, id);
      if (stopBitsSegments == null) {
        break missingId;
      }

      id = R.id.two_stop_data_bits;
      MaterialRadioButton twoStopDataBits = ViewBindings.findChildViewById(rootView, id);
      if (twoStopDataBits == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups found a view; the root is cast only here, so a
      // missing child is reported before a wrong root type, which then throws a
      // ClassCastException.
      return new SerialConnectParametersBinding((RelativeLayout) rootView, baudRateInputField,
          baudRateInputLayout, connectViaSerial, controlFlowInput, controlFlowInputLayout,
          dataBitsLabel, dataBitsSegments, eightDataBits, evenParity, noParity, noSerialCableStub,
          oddParity, oneStopDataBit, parityLabel, paritySegments, resetParameters, scrollView,
          serialParametersCardView, serialParametersLayout, sevenDataBits, stopBitsLabel,
          stopBitsSegments, twoStopDataBits);
    }
    // getResourceName gives the full package:type/entry name of the missing id; an id unknown to
    // these resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose as a NullPointerException, with the missing id in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
