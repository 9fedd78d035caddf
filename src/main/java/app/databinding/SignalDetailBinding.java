/*
 * Collects direct references to the views of an already inflated card layout so callers can use
 * them without repeated lookups. The static bind method takes the CardView root and looks up 59
 * descendant views by resource id in a fixed order. It hands them to the private constructor,
 * which stores each one in a final public field. If any lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its resource, so a binding object exists only when
 * every view was found. getRoot returns the root that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

/**
 * Every field is final and assigned once, and bind is the only way to create an instance. A
 * returned binding therefore never changes which views it refers to, and none of its fields is
 * null.
 */
public final class SignalDetailBinding implements ViewBinding {
  /**
   * This is the view passed to bind, and getRoot returns it. It is the same object as card,
   * because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the root itself, not to a child: bind takes it from the cast root rather than from a
   * lookup, so setting properties on card also affects rootView.
   */
  @NonNull
  public final CardView card;

  /**
   * Fifteen LinearLayout fields, descRow1 to descRow15, are each filled from the llDesc id with
   * the same number. They are declared in lexicographic order of those names, so 10 to 15 sit
   * between 1 and 2.
   */
  @NonNull
  public final LinearLayout descRow1;

  @NonNull
  public final LinearLayout descRow10;

  @NonNull
  public final LinearLayout descRow11;

  @NonNull
  public final LinearLayout descRow12;

  @NonNull
  public final LinearLayout descRow13;

  @NonNull
  public final LinearLayout descRow14;

  @NonNull
  public final LinearLayout descRow15;

  @NonNull
  public final LinearLayout descRow2;

  @NonNull
  public final LinearLayout descRow3;

  @NonNull
  public final LinearLayout descRow4;

  @NonNull
  public final LinearLayout descRow5;

  @NonNull
  public final LinearLayout descRow6;

  @NonNull
  public final LinearLayout descRow7;

  @NonNull
  public final LinearLayout descRow8;

  @NonNull
  public final LinearLayout descRow9;

  /**
   * Fifteen AppCompatTextView fields, filled from tvDetails ids 1 to 15 and matched by number.
   */
  @NonNull
  public final AppCompatTextView details1;

  @NonNull
  public final AppCompatTextView details10;

  @NonNull
  public final AppCompatTextView details11;

  @NonNull
  public final AppCompatTextView details12;

  @NonNull
  public final AppCompatTextView details13;

  @NonNull
  public final AppCompatTextView details14;

  @NonNull
  public final AppCompatTextView details15;

  @NonNull
  public final AppCompatTextView details2;

  @NonNull
  public final AppCompatTextView details3;

  @NonNull
  public final AppCompatTextView details4;

  @NonNull
  public final AppCompatTextView details5;

  @NonNull
  public final AppCompatTextView details6;

  @NonNull
  public final AppCompatTextView details7;

  @NonNull
  public final AppCompatTextView details8;

  @NonNull
  public final AppCompatTextView details9;

  /**
   * Fifteen AppCompatTextView fields, filled from tvTitle ids 1 to 15 and matched by number.
   */
  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title10;

  @NonNull
  public final AppCompatTextView title11;

  @NonNull
  public final AppCompatTextView title12;

  @NonNull
  public final AppCompatTextView title13;

  @NonNull
  public final AppCompatTextView title14;

  @NonNull
  public final AppCompatTextView title15;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView title3;

  @NonNull
  public final AppCompatTextView title4;

  @NonNull
  public final AppCompatTextView title5;

  @NonNull
  public final AppCompatTextView title6;

  @NonNull
  public final AppCompatTextView title7;

  @NonNull
  public final AppCompatTextView title8;

  @NonNull
  public final AppCompatTextView title9;

  /**
   * Fourteen fields, view1 to view14, filled from the ids of the same name. They are typed as
   * plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Stores its arguments without checking them and relies on bind to pass only non-null views.
   * Parameters are positional, and many share a type, so a swapped argument in bind would still
   * compile and silently bind the wrong view to a field.
   */
  private SignalDetailBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull LinearLayout descRow1, @NonNull LinearLayout descRow10,
      @NonNull LinearLayout descRow11, @NonNull LinearLayout descRow12,
      @NonNull LinearLayout descRow13, @NonNull LinearLayout descRow14,
      @NonNull LinearLayout descRow15, @NonNull LinearLayout descRow2,
      @NonNull LinearLayout descRow3, @NonNull LinearLayout descRow4,
      @NonNull LinearLayout descRow5, @NonNull LinearLayout descRow6,
      @NonNull LinearLayout descRow7, @NonNull LinearLayout descRow8,
      @NonNull LinearLayout descRow9, @NonNull AppCompatTextView details1,
      @NonNull AppCompatTextView details10, @NonNull AppCompatTextView details11,
      @NonNull AppCompatTextView details12, @NonNull AppCompatTextView details13,
      @NonNull AppCompatTextView details14, @NonNull AppCompatTextView details15,
      @NonNull AppCompatTextView details2, @NonNull AppCompatTextView details3,
      @NonNull AppCompatTextView details4, @NonNull AppCompatTextView details5,
      @NonNull AppCompatTextView details6, @NonNull AppCompatTextView details7,
      @NonNull AppCompatTextView details8, @NonNull AppCompatTextView details9,
      @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title10,
      @NonNull AppCompatTextView title11, @NonNull AppCompatTextView title12,
      @NonNull AppCompatTextView title13, @NonNull AppCompatTextView title14,
      @NonNull AppCompatTextView title15, @NonNull AppCompatTextView title2,
      @NonNull AppCompatTextView title3, @NonNull AppCompatTextView title4,
      @NonNull AppCompatTextView title5, @NonNull AppCompatTextView title6,
      @NonNull AppCompatTextView title7, @NonNull AppCompatTextView title8,
      @NonNull AppCompatTextView title9, @NonNull View view1, @NonNull View view10,
      @NonNull View view11, @NonNull View view12, @NonNull View view13, @NonNull View view14,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View view6, @NonNull View view7, @NonNull View view8, @NonNull View view9) {
    // rootView and card receive the same object from bind.
    this.rootView = rootView;
    this.card = card;
    this.descRow1 = descRow1;
    this.descRow10 = descRow10;
    this.descRow11 = descRow11;
    this.descRow12 = descRow12;
    this.descRow13 = descRow13;
    this.descRow14 = descRow14;
    this.descRow15 = descRow15;
    this.descRow2 = descRow2;
    this.descRow3 = descRow3;
    this.descRow4 = descRow4;
    this.descRow5 = descRow5;
    this.descRow6 = descRow6;
    this.descRow7 = descRow7;
    this.descRow8 = descRow8;
    this.descRow9 = descRow9;
    this.details1 = details1;
    this.details10 = details10;
    this.details11 = details11;
    this.details12 = details12;
    this.details13 = details13;
    this.details14 = details14;
    this.details15 = details15;
    this.details2 = details2;
    this.details3 = details3;
    this.details4 = details4;
    this.details5 = details5;
    this.details6 = details6;
    this.details7 = details7;
    this.details8 = details8;
    this.details9 = details9;
    this.title1 = title1;
    this.title10 = title10;
    this.title11 = title11;
    this.title12 = title12;
    this.title13 = title13;
    this.title14 = title14;
    this.title15 = title15;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.title7 = title7;
    this.title8 = title8;
    this.title9 = title9;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Satisfies ViewBinding by returning the root typed as CardView, which Java allows as a
   * covariant override of the View return type.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same instance stored at construction, not a new lookup.
    return rootView;
  }

  /**
   * Expects the root of an inflated layout whose top element is a CardView holding all 59 ids; it
   * does not inflate or attach anything itself. Lookups run from llDesc1 through view9 and stop at
   * the first miss, so no later view is searched once one is absent.
   */
  @NonNull
  public static SignalDetailBinding bind(@NonNull View rootView) {
    // Declared without a value because each lookup sets it just before searching. After a break it
    // still holds the id whose search returned null, and the code after the block turns that id
    // into a name.
    int id;
    // Leaves the block with the id of the first child view that is not found.
    missingId: {
      // Casts before any lookup, so a root that is not a CardView raises ClassCastException here
      // rather than the missing-view exception below.
      CardView card = (CardView) rootView;

      // Ids are searched in lexicographic order of their names, so llDesc10 to llDesc15 come
      // before llDesc2. For example, if both llDesc2 and llDesc12 are absent, the error names
      // llDesc12 because it is checked first.
      id = R.id.llDesc1;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id. The result is cast to the declared variable type, so a view that has this id but a
      // different class raises ClassCastException instead of taking the null path.
      LinearLayout descRow1 = ViewBindings.findChildViewById(rootView, id);
      // Each check breaks out of the labeled block instead of throwing on the spot, so the error
      // message is built in one place after the block.
      if (descRow1 == null) {
        break missingId;
      }

      id = R.id.llDesc10;
      LinearLayout descRow10 = ViewBindings.findChildViewById(rootView, id);
      if (descRow10 == null) {
        break missingId;
      }

      id = R.id.llDesc11;
      LinearLayout descRow11 = ViewBindings.findChildViewById(rootView, id);
      if (descRow11 == null) {
        break missingId;
      }

      id = R.id.llDesc12;
      LinearLayout descRow12 = ViewBindings.findChildViewById(rootView, id);
      if (descRow12 == null) {
        break missingId;
      }

      id = R.id.llDesc13;
      LinearLayout descRow13 = ViewBindings.findChildViewById(rootView, id);
      if (descRow13 == null) {
        break missingId;
      }

      id = R.id.llDesc14;
      LinearLayout descRow14 = ViewBindings.findChildViewById(rootView, id);
      if (descRow14 == null) {
        break missingId;
      }

      id = R.id.llDesc15;
      LinearLayout descRow15 = ViewBindings.findChildViewById(rootView, id);
      if (descRow15 == null) {
        break missingId;
      }

      id = R.id.llDesc2;
      LinearLayout descRow2 = ViewBindings.findChildViewById(rootView, id);
      if (descRow2 == null) {
        break missingId;
      }

      id = R.id.llDesc3;
      LinearLayout descRow3 = ViewBindings.findChildViewById(rootView, id);
      if (descRow3 == null) {
        break missingId;
      }

      id = R.id.llDesc4;
      LinearLayout descRow4 = ViewBindings.findChildViewById(rootView, id);
      if (descRow4 == null) {
        break missingId;
      }

      id = R.id.llDesc5;
      LinearLayout descRow5 = ViewBindings.findChildViewById(rootView, id);
      if (descRow5 == null) {
        break missingId;
      }

      id = R.id.llDesc6;
      LinearLayout descRow6 = ViewBindings.findChildViewById(rootView, id);
      if (descRow6 == null) {
        break missingId;
      }

      id = R.id.llDesc7;
      LinearLayout descRow7 = ViewBindings.findChildViewById(rootView, id);
      if (descRow7 == null) {
        break missingId;
      }

      id = R.id.llDesc8;
      LinearLayout descRow8 = ViewBindings.findChildViewById(rootView, id);
      if (descRow8 == null) {
        break missingId;
      }

      id = R.id.llDesc9;
      LinearLayout descRow9 = ViewBindings.findChildViewById(rootView, id);
      if (descRow9 == null) {
        break missingId;
      }

      // Text views are checked only after all fifteen rows were found, again in name order:
      // tvDetails1, then 10 to 15, then 2 to 9.
      id = R.id.tvDetails1;
      AppCompatTextView details1 = ViewBindings.findChildViewById(rootView, id);
      if (details1 == null) {
        break missingId;
      }

      id = R.id.tvDetails10;
      AppCompatTextView details10 = ViewBindings.findChildViewById(rootView, id);
      if (details10 == null) {
        break missingId;
      }

      id = R.id.tvDetails11;
      AppCompatTextView details11 = ViewBindings.findChildViewById(rootView, id);
      if (details11 == null) {
        break missingId;
      }

      id = R.id.tvDetails12;
      AppCompatTextView details12 = ViewBindings.findChildViewById(rootView, id);
      if (details12 == null) {
        break missingId;
      }

      id = R.id.tvDetails13;
      AppCompatTextView details13 = ViewBindings.findChildViewById(rootView, id);
      if (details13 == null) {
        break missingId;
      }

      id = R.id.tvDetails14;
      AppCompatTextView details14 = ViewBindings.findChildViewById(rootView, id);
      if (details14 == null) {
        break missingId;
      }

      id = R.id.tvDetails15;
      AppCompatTextView details15 = ViewBindings.findChildViewById(rootView, id);
      if (details15 == null) {
        break missingId;
      }

      id = R.id.tvDetails2;
      AppCompatTextView details2 = ViewBindings.findChildViewById(rootView, id);
      if (details2 == null) {
        break missingId;
      }

      id = R.id.tvDetails3;
      AppCompatTextView details3 = ViewBindings.findChildViewById(rootView, id);
      if (details3 == null) {
        break missingId;
      }

      id = R.id.tvDetails4;
      AppCompatTextView details4 = ViewBindings.findChildViewById(rootView, id);
      if (details4 == null) {
        break missingId;
      }

      id = R.id.tvDetails5;
      AppCompatTextView details5 = ViewBindings.findChildViewById(rootView, id);
      if (details5 == null) {
        break missingId;
      }

      id = R.id.tvDetails6;
      AppCompatTextView details6 = ViewBindings.findChildViewById(rootView, id);
      if (details6 == null) {
        break missingId;
      }

      id = R.id.tvDetails7;
      AppCompatTextView details7 = ViewBindings.findChildViewById(rootView, id);
      if (details7 == null) {
        break missingId;
      }

      id = R.id.tvDetails8;
      AppCompatTextView details8 = ViewBindings.findChildViewById(rootView, id);
      if (details8 == null) {
        break missingId;
      }

      id = R.id.tvDetails9;
      AppCompatTextView details9 = ViewBindings.findChildViewById(rootView, id);
      if (details9 == null) {
        break missingId;
      }

      // A miss here means every llDesc and tvDetails id was already found.
      id = R.id.tvTitle1;
      AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tvTitle10;
      AppCompatTextView title10 = ViewBindings.findChildViewById(rootView, id);
      if (title10 == null) {
        break missingId;
      }

      id = R.id.tvTitle11;
      AppCompatTextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      id = R.id.tvTitle12;
      AppCompatTextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      id = R.id.tvTitle13;
      AppCompatTextView title13 = ViewBindings.findChildViewById(rootView, id);
      if (title13 == null) {
        break missingId;
      }

      id = R.id.tvTitle14;
      AppCompatTextView title14 = ViewBindings.findChildViewById(rootView, id);
      if (title14 == null) {
        break missingId;
      }

      id = R.id.tvTitle15;
      AppCompatTextView title15 = ViewBindings.findChildViewById(rootView, id);
      if (title15 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      AppCompatTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      AppCompatTextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.tvTitle5;
      AppCompatTextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.tvTitle6;
      AppCompatTextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.tvTitle7;
      AppCompatTextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.tvTitle8;
      AppCompatTextView title8 = ViewBindings.findChildViewById(rootView, id);
      if (title8 == null) {
        break missingId;
      }

      id = R.id.tvTitle9;
      AppCompatTextView title9 = ViewBindings.findChildViewById(rootView, id);
      if (title9 == null) {
        break missingId;
      }

      // The last group has fourteen ids, view1 to view14, and no view15 is looked up.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // This is the final check; passing it means all 59 lookups succeeded and the return below is
      // reached.
      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Passes the cast root twice, once as rootView and once as card, followed by every found
      // view in the constructor's positional order. This return is the only way out of the block
      // other than a break.
      return new SignalDetailBinding((CardView) rootView, card, descRow1, descRow10, descRow11,
          descRow12, descRow13, descRow14, descRow15, descRow2, descRow3, descRow4, descRow5,
          descRow6, descRow7, descRow8, descRow9, details1, details10, details11, details12,
          details13, details14, details15, details2, details3, details4, details5, details6,
          details7, details8, details9, title1, title10, title11, title12, title13, title14, title15,
          title2, title3, title4, title5, title6, title7, title8, title9, view1, view10, view11,
          view12, view13, view14, view2, view3, view4, view5, view6, view7, view8, view9);
    }
    // Reached only through a break. The local variable reuses the label's name, which Java allows
    // because labels and variables live in separate namespaces. getResourceName gives the full
    // name in package:type/entry form, for example one ending in id/llDesc3 when that row is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding. The
    // message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
