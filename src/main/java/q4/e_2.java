package q4;

import b4.b0_2;

import java.util.NoSuchElementException;

// Steps from start towards end by step, end included.
public final class e_2 extends b0_2 {
   private final long c;
   private final long d;
   private boolean f;
   private long g;

   /**
    * Iteration stops only when the value equals end, so end must be start plus whole steps: 10, 0,
    * -5 gives 10, 5, 0. An empty range starts at end with f false.
    */
   public e_2(long start, long end, long step) {
      this.c = step;
      this.d = end;
      boolean hasElements = true;
      long first;
      if (step > 0L) {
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
   public long nextLong() {
      long value = this.g;
      // End is returned once without adding step, so an end of Long.MIN_VALUE cannot overflow; any
      // later call throws.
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
