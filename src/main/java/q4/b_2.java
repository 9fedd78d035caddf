package q4;

import b4.a0_2;

import java.util.NoSuchElementException;

// Steps from start towards end by step, end included.
public final class b_2 extends a0_2 {
   private final int c;
   private final int d;
   private boolean f;
   private int g;

   /**
    * Iteration stops only when the value equals end, so end must be start plus whole steps: 1, 7,
    * 3 gives 1, 4, 7. An empty range starts at end with f false.
    */
   public b_2(int start, int end, int step) {
      this.c = step;
      this.d = end;
      boolean hasElements = true;
      int first;
      if (step > 0) {
         if (start > end) {
            hasElements = false;
         }
      } else if (start < end) {
         hasElements = false;
      }

      this.f = hasElements;
      if (hasElements) {
         first = start;
      } else {
         first = end;
      }

      this.g = first;
   }

   @Override
   public boolean hasNext() {
      return this.f;
   }

   @Override
   public int nextInt() {
      int value = this.g;
      // End is returned once without adding step, so an end of Integer.MAX_VALUE cannot overflow;
      // any later call throws.
      if (value == this.d) {
         if (this.f) {
            this.f = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.g += this.c;
      }

      return value;
   }
}
