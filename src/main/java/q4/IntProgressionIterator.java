package q4;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

// Steps from start towards end by step, end included.
public final class IntProgressionIterator extends IntIterator {
   private final int step;
   private final int finalElement;
   private boolean hasNext;
   private int next;

   /**
    * Iteration stops only when the value equals end, so end must be start plus whole steps: 1, 7,
    * 3 gives 1, 4, 7. An empty range starts at end with hasNext false.
    */
   public IntProgressionIterator(int start, int end, int step) {
      this.step = step;
      this.finalElement = end;
      boolean hasElements = true;
      int first;
      if (step > 0) {
         if (start > end) {
            hasElements = false;
         }
      } else if (start < end) {
         hasElements = false;
      }

      this.hasNext = hasElements;
      if (hasElements) {
         first = start;
      } else {
         first = end;
      }

      this.next = first;
   }

   @Override
   public boolean hasNext() {
      return this.hasNext;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // End is returned once without adding step, so an end of Integer.MAX_VALUE cannot overflow;
      // any later call throws.
      if (value == this.finalElement) {
         if (this.hasNext) {
            this.hasNext = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.next += this.step;
      }

      return value;
   }
}
