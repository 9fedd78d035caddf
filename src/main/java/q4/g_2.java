/*
 * Provides public static methods that each pass their arguments unchanged to the same-named static
 * method of the superclass i_2 and return its result. Calls through g_2 and through i_2 therefore
 * give identical values; no logic lives here.
 */
package q4;

public final class g_2 extends i_2 {
   public static int b(int a, int b) {
      return i_2.b(a, b);
   }

   public static long c(long a, long b) {
      return i_2.c(a, b);
   }

   public static float d(float a, float b) {
      return i_2.d(a, b);
   }

   public static int e(int a, int b) {
      return i_2.e(a, b);
   }

   public static long f(long a, long b) {
      return i_2.f(a, b);
   }

   public static int g(int a, int b, int c) {
      return i_2.g(a, b, c);
   }

   public static long h(long a, long b, long c) {
      return i_2.h(a, b, c);
   }

   public static a_2 i(int from, int to) {
      return i_2.i(from, to);
   }

   public static a_2 j(a_2 progression, int step) {
      return i_2.j(progression, step);
   }

   public static c_2 k(int from, int to) {
      return i_2.k(from, to);
   }
}
