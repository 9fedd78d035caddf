package q4;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

// Steps from start towards end by step, end included.
public final class LongProgressionIterator extends LongIterator {
   private final long step;
   private final long finalElement;
   private boolean hasNext;
   private long next;

   /**
    * Iteration stops only when the value equals end, so end must be start plus whole steps: 10, 0,
    * -5 gives 10, 5, 0. An empty range starts at end with hasNext false.
    */
   public LongProgressionIterator(long start, long end, long step) {
      this.step = step;
      this.finalElement = end;
      boolean hasElements = true;
      long first;
      if (step > 0L) {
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
   public long nextLong() {
      long value = this.next;
      // End is returned once without adding step, so an end of Long.MIN_VALUE cannot overflow; any
      // later call throws.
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
