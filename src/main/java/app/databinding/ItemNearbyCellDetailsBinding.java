/*
 * Binds the views of the item_nearby_cell_details layout to typed final fields, so callers can
 * reach each view without their own findViewById calls. Callers either use inflate, which creates
 * the view tree and passes it to bind, or call bind directly on a tree they already inflated. bind
 * looks up 62 child views in a fixed order. It stops at the first one it cannot find and throws
 * with that view's resource name; otherwise it hands all of them to the private constructor. After
 * construction the object only returns references and never changes which views it holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

/**
 * Instances come only from bind, because the constructor is private. getRoot returns the
 * LinearLayout at the top of the layout, and every other field holds a view that bind found among
 * that root's descendants.
 */
public final class ItemNearbyCellDetailsBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is private and exposed through getRoot, so the ViewBinding
   * contract hands it out typed as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id clMainDetailsItem. Field names here differ from the layout ids, so to trace
   * a field to its XML view, match it to the id assigned just before its lookup in bind.
   */
  @NonNull
  public final CardView mainDetailsItem;

  /**
   * First of 15 LinearLayouts found under the ids llDesc1 to llDesc15. The number in each field
   * name matches the number in its id.
   */
  @NonNull
  public final LinearLayout descLayout1;

  /**
   * Fields run in the order 1, 10 to 15, then 2 to 9. This is the text order of the id names,
   * which bind also follows, so the listing order says nothing about position on screen.
   */
  @NonNull
  public final LinearLayout descLayout10;

  @NonNull
  public final LinearLayout descLayout11;

  @NonNull
  public final LinearLayout descLayout12;

  @NonNull
  public final LinearLayout descLayout13;

  @NonNull
  public final LinearLayout descLayout14;

  @NonNull
  public final LinearLayout descLayout15;

  @NonNull
  public final LinearLayout descLayout2;

  @NonNull
  public final LinearLayout descLayout3;

  @NonNull
  public final LinearLayout descLayout4;

  @NonNull
  public final LinearLayout descLayout5;

  @NonNull
  public final LinearLayout descLayout6;

  @NonNull
  public final LinearLayout descLayout7;

  @NonNull
  public final LinearLayout descLayout8;

  @NonNull
  public final LinearLayout descLayout9;

  /**
   * detailsText1 to detailsText15 map to tvDetails1 to tvDetails15, one view per number, as with
   * the descLayout fields.
   */
  @NonNull
  public final AppCompatTextView detailsText1;

  @NonNull
  public final AppCompatTextView detailsText10;

  @NonNull
  public final AppCompatTextView detailsText11;

  @NonNull
  public final AppCompatTextView detailsText12;

  @NonNull
  public final AppCompatTextView detailsText13;

  @NonNull
  public final AppCompatTextView detailsText14;

  @NonNull
  public final AppCompatTextView detailsText15;

  @NonNull
  public final AppCompatTextView detailsText2;

  @NonNull
  public final AppCompatTextView detailsText3;

  @NonNull
  public final AppCompatTextView detailsText4;

  @NonNull
  public final AppCompatTextView detailsText5;

  @NonNull
  public final AppCompatTextView detailsText6;

  @NonNull
  public final AppCompatTextView detailsText7;

  @NonNull
  public final AppCompatTextView detailsText8;

  @NonNull
  public final AppCompatTextView detailsText9;

  /**
   * simNameText and simNetworkTypeText map to tvSimName and tvSimNetworkType. Unlike the numbered
   * groups, each occurs once.
   */
  @NonNull
  public final AppCompatTextView simNameText;

  @NonNull
  public final AppCompatTextView simNetworkTypeText;

  /**
   * titleText1 to titleText15 map to tvTitle1 to tvTitle15, again listed in text order rather than
   * numeric order.
   */
  @NonNull
  public final AppCompatTextView titleText1;

  @NonNull
  public final AppCompatTextView titleText10;

  @NonNull
  public final AppCompatTextView titleText11;

  @NonNull
  public final AppCompatTextView titleText12;

  @NonNull
  public final AppCompatTextView titleText13;

  @NonNull
  public final AppCompatTextView titleText14;

  @NonNull
  public final AppCompatTextView titleText15;

  @NonNull
  public final AppCompatTextView titleText2;

  @NonNull
  public final AppCompatTextView titleText3;

  @NonNull
  public final AppCompatTextView titleText4;

  @NonNull
  public final AppCompatTextView titleText5;

  @NonNull
  public final AppCompatTextView titleText6;

  @NonNull
  public final AppCompatTextView titleText7;

  @NonNull
  public final AppCompatTextView titleText8;

  @NonNull
  public final AppCompatTextView titleText9;

  /**
   * Separators are plain Views under the ids view1 to view14. There are 14 of them against 15 in
   * each numbered layout and text group, so code that indexes all groups by the same number has no
   * separator at 15.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator10;

  @NonNull
  public final View separator11;

  @NonNull
  public final View separator12;

  @NonNull
  public final View separator13;

  @NonNull
  public final View separator14;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final View separator6;

  @NonNull
  public final View separator7;

  @NonNull
  public final View separator8;

  @NonNull
  public final View separator9;

  private ItemNearbyCellDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView mainDetailsItem, @NonNull LinearLayout descLayout1,
      @NonNull LinearLayout descLayout10, @NonNull LinearLayout descLayout11,
      @NonNull LinearLayout descLayout12, @NonNull LinearLayout descLayout13,
      @NonNull LinearLayout descLayout14, @NonNull LinearLayout descLayout15,
      @NonNull LinearLayout descLayout2, @NonNull LinearLayout descLayout3,
      @NonNull LinearLayout descLayout4, @NonNull LinearLayout descLayout5,
      @NonNull LinearLayout descLayout6, @NonNull LinearLayout descLayout7,
      @NonNull LinearLayout descLayout8, @NonNull LinearLayout descLayout9,
      @NonNull AppCompatTextView detailsText1, @NonNull AppCompatTextView detailsText10,
      @NonNull AppCompatTextView detailsText11, @NonNull AppCompatTextView detailsText12,
      @NonNull AppCompatTextView detailsText13, @NonNull AppCompatTextView detailsText14,
      @NonNull AppCompatTextView detailsText15, @NonNull AppCompatTextView detailsText2,
      @NonNull AppCompatTextView detailsText3, @NonNull AppCompatTextView detailsText4,
      @NonNull AppCompatTextView detailsText5, @NonNull AppCompatTextView detailsText6,
      @NonNull AppCompatTextView detailsText7, @NonNull AppCompatTextView detailsText8,
      @NonNull AppCompatTextView detailsText9, @NonNull AppCompatTextView simNameText,
      @NonNull AppCompatTextView simNetworkTypeText, @NonNull AppCompatTextView titleText1,
      @NonNull AppCompatTextView titleText10, @NonNull AppCompatTextView titleText11,
      @NonNull AppCompatTextView titleText12, @NonNull AppCompatTextView titleText13,
      @NonNull AppCompatTextView titleText14, @NonNull AppCompatTextView titleText15,
      @NonNull AppCompatTextView titleText2, @NonNull AppCompatTextView titleText3,
      @NonNull AppCompatTextView titleText4, @NonNull AppCompatTextView titleText5,
      @NonNull AppCompatTextView titleText6, @NonNull AppCompatTextView titleText7,
      @NonNull AppCompatTextView titleText8, @NonNull AppCompatTextView titleText9,
      @NonNull View separator1, @NonNull View separator10, @NonNull View separator11,
      @NonNull View separator12, @NonNull View separator13, @NonNull View separator14,
      @NonNull View separator2, @NonNull View separator3, @NonNull View separator4,
      @NonNull View separator5, @NonNull View separator6, @NonNull View separator7,
      @NonNull View separator8, @NonNull View separator9) {
    // Plain field stores with no checks. The parameter order must match the argument order in
    // bind: many neighbouring parameters share a type, so a swap would still compile but put the
    // wrong view in a field.
    this.rootView = rootView;
    this.mainDetailsItem = mainDetailsItem;
    this.descLayout1 = descLayout1;
    this.descLayout10 = descLayout10;
    this.descLayout11 = descLayout11;
    this.descLayout12 = descLayout12;
    this.descLayout13 = descLayout13;
    this.descLayout14 = descLayout14;
    this.descLayout15 = descLayout15;
    this.descLayout2 = descLayout2;
    this.descLayout3 = descLayout3;
    this.descLayout4 = descLayout4;
    this.descLayout5 = descLayout5;
    this.descLayout6 = descLayout6;
    this.descLayout7 = descLayout7;
    this.descLayout8 = descLayout8;
    this.descLayout9 = descLayout9;
    this.detailsText1 = detailsText1;
    this.detailsText10 = detailsText10;
    this.detailsText11 = detailsText11;
    this.detailsText12 = detailsText12;
    this.detailsText13 = detailsText13;
    this.detailsText14 = detailsText14;
    this.detailsText15 = detailsText15;
    this.detailsText2 = detailsText2;
    this.detailsText3 = detailsText3;
    this.detailsText4 = detailsText4;
    this.detailsText5 = detailsText5;
    this.detailsText6 = detailsText6;
    this.detailsText7 = detailsText7;
    this.detailsText8 = detailsText8;
    this.detailsText9 = detailsText9;
    this.simNameText = simNameText;
    this.simNetworkTypeText = simNetworkTypeText;
    this.titleText1 = titleText1;
    this.titleText10 = titleText10;
    this.titleText11 = titleText11;
    this.titleText12 = titleText12;
    this.titleText13 = titleText13;
    this.titleText14 = titleText14;
    this.titleText15 = titleText15;
    this.titleText2 = titleText2;
    this.titleText3 = titleText3;
    this.titleText4 = titleText4;
    this.titleText5 = titleText5;
    this.titleText6 = titleText6;
    this.titleText7 = titleText7;
    this.titleText8 = titleText8;
    this.titleText9 = titleText9;
    this.separator1 = separator1;
    this.separator10 = separator10;
    this.separator11 = separator11;
    this.separator12 = separator12;
    this.separator13 = separator13;
    this.separator14 = separator14;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.separator8 = separator8;
    this.separator9 = separator9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that bind received. When the binding comes from inflate, it is the
    // freshly inflated layout, not parent, even when attachToParent is true.
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call. parent may be null only when attachToParent is
   * false, because the true branch calls addView on it.
   */
  @NonNull
  public static ItemNearbyCellDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while still returning the inflated view itself. With true it would return parent, and bind
    // would then search and cast from the wrong root.
    View root = inflater.inflate(R.layout.item_nearby_cell_details, parent, false);
    // Attaching happens here, after inflation, because the inflate call above never attaches.
    // addView with a single argument puts the view after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is missing, bind throws here. With attachToParent true, the root is by
    // then already a child of parent when the exception reaches the caller.
    return bind(root);
  }

  /**
   * Builds a binding from a view tree that is already inflated. rootView must be the layout's top
   * LinearLayout, because it is cast to that type, and the cast happens only after every lookup
   * has succeeded.
   */
  @NonNull
  public static ItemNearbyCellDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be named in the exception.
    int id;
    // Each lookup assigns id first and breaks out of this block on null, so reaching the return at
    // its end means all 62 views were found. Example: if tvDetails3 and tvTitle1 are both absent,
    // tvDetails3 is checked first, id equals R.id.tvDetails3 at the break, and only that name
    // appears in the message.
    missingId: {
      id = R.id.clMainDetailsItem;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // declared local type, so a view that has this id but another class fails with
      // ClassCastException rather than returning null.
      CardView mainDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (mainDetailsItem == null) {
        break missingId;
      }

      // The llDesc lookups follow the text order of the id names: 1, 10 to 15, then 2 to 9.
      // Reordering them changes which id is reported when several are missing, but not the result
      // when none are.
      id = R.id.llDesc1;
      LinearLayout descLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout1 == null) {
        break missingId;
      }

      id = R.id.llDesc10;
      LinearLayout descLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout10 == null) {
        break missingId;
      }

      id = R.id.llDesc11;
      LinearLayout descLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout11 == null) {
        break missingId;
      }

      id = R.id.llDesc12;
      LinearLayout descLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout12 == null) {
        break missingId;
      }

      id = R.id.llDesc13;
      LinearLayout descLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout13 == null) {
        break missingId;
      }

      id = R.id.llDesc14;
      LinearLayout descLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout14 == null) {
        break missingId;
      }

      id = R.id.llDesc15;
      LinearLayout descLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout15 == null) {
        break missingId;
      }

      id = R.id.llDesc2;
      LinearLayout descLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout2 == null) {
        break missingId;
      }

      id = R.id.llDesc3;
      LinearLayout descLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout3 == null) {
        break missingId;
      }

      id = R.id.llDesc4;
      LinearLayout descLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout4 == null) {
        break missingId;
      }

      id = R.id.llDesc5;
      LinearLayout descLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout5 == null) {
        break missingId;
      }

      id = R.id.llDesc6;
      LinearLayout descLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout6 == null) {
        break missingId;
      }

      id = R.id.llDesc7;
      LinearLayout descLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout7 == null) {
        break missingId;
      }

      id = R.id.llDesc8;
      LinearLayout descLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout8 == null) {
        break missingId;
      }

      id = R.id.llDesc9;
      LinearLayout descLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (descLayout9 == null) {
        break missingId;
      }

      // Same pattern for the tvDetails ids. Each check is separate, so the first absent view in
      // this order, not a later one, is the id left behind.
      id = R.id.tvDetails1;
      AppCompatTextView detailsText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText1 == null) {
        break missingId;
      }

      id = R.id.tvDetails10;
      AppCompatTextView detailsText10 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText10 == null) {
        break missingId;
      }

      id = R.id.tvDetails11;
      AppCompatTextView detailsText11 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText11 == null) {
        break missingId;
      }

      id = R.id.tvDetails12;
      AppCompatTextView detailsText12 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText12 == null) {
        break missingId;
      }

      id = R.id.tvDetails13;
      AppCompatTextView detailsText13 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText13 == null) {
        break missingId;
      }

      id = R.id.tvDetails14;
      AppCompatTextView detailsText14 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText14 == null) {
        break missingId;
      }

      id = R.id.tvDetails15;
      AppCompatTextView detailsText15 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText15 == null) {
        break missingId;
      }

      id = R.id.tvDetails2;
      AppCompatTextView detailsText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText2 == null) {
        break missingId;
      }

      id = R.id.tvDetails3;
      AppCompatTextView detailsText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText3 == null) {
        break missingId;
      }

      id = R.id.tvDetails4;
      AppCompatTextView detailsText4 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText4 == null) {
        break missingId;
      }

      id = R.id.tvDetails5;
      AppCompatTextView detailsText5 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText5 == null) {
        break missingId;
      }

      id = R.id.tvDetails6;
      AppCompatTextView detailsText6 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText6 == null) {
        break missingId;
      }

      id = R.id.tvDetails7;
      AppCompatTextView detailsText7 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText7 == null) {
        break missingId;
      }

      id = R.id.tvDetails8;
      AppCompatTextView detailsText8 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText8 == null) {
        break missingId;
      }

      id = R.id.tvDetails9;
      AppCompatTextView detailsText9 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText9 == null) {
        break missingId;
      }

      // tvSimName is checked before tvSimNetworkType, and both are checked before any tvTitle id,
      // which decides the reported name when more than one of them is missing.
      id = R.id.tvSimName;
      AppCompatTextView simNameText = ViewBindings.findChildViewById(rootView, id);
      if (simNameText == null) {
        break missingId;
      }

      id = R.id.tvSimNetworkType;
      AppCompatTextView simNetworkTypeText = ViewBindings.findChildViewById(rootView, id);
      if (simNetworkTypeText == null) {
        break missingId;
      }

      // The tvTitle lookups use the same text order as the other numbered groups: 1, 10 to 15,
      // then 2 to 9.
      id = R.id.tvTitle1;
      AppCompatTextView titleText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleText1 == null) {
        break missingId;
      }

      id = R.id.tvTitle10;
      AppCompatTextView titleText10 = ViewBindings.findChildViewById(rootView, id);
      if (titleText10 == null) {
        break missingId;
      }

      id = R.id.tvTitle11;
      AppCompatTextView titleText11 = ViewBindings.findChildViewById(rootView, id);
      if (titleText11 == null) {
        break missingId;
      }

      id = R.id.tvTitle12;
      AppCompatTextView titleText12 = ViewBindings.findChildViewById(rootView, id);
      if (titleText12 == null) {
        break missingId;
      }

      id = R.id.tvTitle13;
      AppCompatTextView titleText13 = ViewBindings.findChildViewById(rootView, id);
      if (titleText13 == null) {
        break missingId;
      }

      id = R.id.tvTitle14;
      AppCompatTextView titleText14 = ViewBindings.findChildViewById(rootView, id);
      if (titleText14 == null) {
        break missingId;
      }

      id = R.id.tvTitle15;
      AppCompatTextView titleText15 = ViewBindings.findChildViewById(rootView, id);
      if (titleText15 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      AppCompatTextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      AppCompatTextView titleText3 = ViewBindings.findChildViewById(rootView, id);
      if (titleText3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      AppCompatTextView titleText4 = ViewBindings.findChildViewById(rootView, id);
      if (titleText4 == null) {
        break missingId;
      }

      id = R.id.tvTitle5;
      AppCompatTextView titleText5 = ViewBindings.findChildViewById(rootView, id);
      if (titleText5 == null) {
        break missingId;
      }

      id = R.id.tvTitle6;
      AppCompatTextView titleText6 = ViewBindings.findChildViewById(rootView, id);
      if (titleText6 == null) {
        break missingId;
      }

      id = R.id.tvTitle7;
      AppCompatTextView titleText7 = ViewBindings.findChildViewById(rootView, id);
      if (titleText7 == null) {
        break missingId;
      }

      id = R.id.tvTitle8;
      AppCompatTextView titleText8 = ViewBindings.findChildViewById(rootView, id);
      if (titleText8 == null) {
        break missingId;
      }

      id = R.id.tvTitle9;
      AppCompatTextView titleText9 = ViewBindings.findChildViewById(rootView, id);
      if (titleText9 == null) {
        break missingId;
      }

      // The separator ids view1 to view14 are declared as plain View, so any view class under
      // these ids passes the type check and only their presence is tested.
      id = R.id.view1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.view10;
      View separator10 = ViewBindings.findChildViewById(rootView, id);
      if (separator10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View separator11 = ViewBindings.findChildViewById(rootView, id);
      if (separator11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View separator12 = ViewBindings.findChildViewById(rootView, id);
      if (separator12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View separator13 = ViewBindings.findChildViewById(rootView, id);
      if (separator13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View separator14 = ViewBindings.findChildViewById(rootView, id);
      if (separator14 == null) {
        break missingId;
      }

      id = R.id.view2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View separator6 = ViewBindings.findChildViewById(rootView, id);
      if (separator6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View separator7 = ViewBindings.findChildViewById(rootView, id);
      if (separator7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View separator8 = ViewBindings.findChildViewById(rootView, id);
      if (separator8 == null) {
        break missingId;
      }

      // view9 is the final lookup. Passing it means every required id was present, and control
      // falls through to the constructor call instead of the throw below.
      id = R.id.view9;
      View separator9 = ViewBindings.findChildViewById(rootView, id);
      if (separator9 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all lookups. A root of another type that
      // contains every id therefore fails with ClassCastException rather than the missing-view
      // error. The arguments must stay in the constructor's parameter order.
      return new ItemNearbyCellDetailsBinding((LinearLayout) rootView, mainDetailsItem,
          descLayout1, descLayout10, descLayout11, descLayout12, descLayout13, descLayout14,
          descLayout15, descLayout2, descLayout3, descLayout4, descLayout5, descLayout6,
          descLayout7, descLayout8, descLayout9, detailsText1, detailsText10, detailsText11,
          detailsText12, detailsText13, detailsText14, detailsText15, detailsText2, detailsText3,
          detailsText4, detailsText5, detailsText6, detailsText7, detailsText8, detailsText9,
          simNameText, simNetworkTypeText, titleText1, titleText10, titleText11, titleText12,
          titleText13, titleText14, titleText15, titleText2, titleText3, titleText4, titleText5,
          titleText6, titleText7, titleText8, titleText9, separator1, separator10, separator11,
          separator12, separator13, separator14, separator2, separator3, separator4, separator5,
          separator6, separator7, separator8, separator9);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the layout id, such as tvTitle5, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return of bind true. inflate
    // does not catch it, so the exception reaches inflate's caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
