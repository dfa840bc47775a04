/*
 * Runs a chain of reflective checks on a Context and then calls one cached static method with
 * three int arguments, returning its result in a four-slot array. invokeSystemMethod picks the
 * path from several inputs: a null context, one bit of an int field on an object the context
 * returns, a member check against a name set, the SDK level, and a system value that is either
 * tested numerically or compared with a decoded string. Each path puts code in slot 0 and code or
 * a bit-flipped copy of it in slot 1, leaves slot 2 null and stores the call's status in slot 3.
 * Class and member names come from decodeName, decodeCipherName and decodeString, and every static
 * method invoked is kept in ClassLookup.methodCache under a fixed int key, so later calls skip the
 * lookup. The static counters flowState, flowCounter, decodeCounter and decodeParity are stepped
 * along the way and shared across all calls.
 */
package org.caltalio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;


import app.crypt.ReflectiveResolver;

import com.applet.loader.MemberChecker;
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.cipher.pair.CharState2;

import app.util.ArithmeticOps;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static state and static helpers, and the private constructor prevents instances, so
 * every caller shares the same tables, counters and cache entries.
 */
public final class GPSystem {

   /**
    * This is the delta table read by decodeName: after the first byte, each output byte adds the
    * next entry to a running value. initNameData sets it from the static initializer.
    */
   private static byte[] nameData = null;
   private static int nameDataSeed = 0;
   /**
    * This is the delta table for decodeCipherName, which decodeString needs when it resolves its
    * pair-lookup methods. initCipherNameData sets it before any decoding runs.
    */
   private static byte[] cipherNameData = null;
   private static int cipherNameSeed = 0;
   /**
    * decodeCounter and decodeParity step each other inside decodeString. Every write is a
    * non-negative sum taken modulo 128, so both stay in 0..127.
    */
   private static int decodeCounter;
   private static int decodeParity;
   /**
    * flowCounter and flowState start at 0 and 1, and each later write is a non-negative small sum
    * modulo 128, so both stay in 0..127.
    */
   private static int flowCounter;
   private static int flowState;
   /**
    * decodeString maps this character table element by element before reading pairs by row and
    * column. The mapped result is a local copy, so this array keeps its stored contents.
    */
   private static char[] alphabet;
   /**
    * This is the encoded row width of the table. decodeString passes it through the same converter
    * as the alphabet before using it as the column count.
    */
   private static char encodedWidth;

   static {
      // Both delta tables must exist before the first decode. Because any static method call runs
      // this block first, the tables are always set before invokeSystemMethod or decodeString can
      // read them.
      initCipherNameData();
      decodeCounter = 0;
      decodeParity = 1;
      initNameData();
      flowCounter = 0;
      flowState = 1;
      alphabet = new char[]{};
      encodedWidth = '\u52e6';
   }

   private GPSystem() {
   }

   /**
    * Returns a four-element array: slot 0 is an int[1] holding code, slot 1 is an int[1] holding
    * code or a variant of it, slot 2 is null, and slot 3 is an int[1] holding the Integer returned
    * by the cached three-int static method. That method is invoked as (param, 0 or 16, selector).
    * Any failure, reflective or not, is unwrapped one level to its cause and rethrown unchecked.
    */
   public static Object[] invokeSystemMethod(Context context, int code, int param) {
      try {
         int state = flowState;
         // (a ^ b) + ((a & b) << 1) equals a + b, so this adds 27 to flowState. From the initial
         // flowState of 1, step is 26 + 2 = 28, and flowCounter becomes 28.
         int step = (state ^ 0x1b) + ((state & 0x1b) << 1);
         int counter = step % 128;
         flowCounter = counter;
         int parity = step % 2;
         Throwable failure;
         // A failed reflective call inside this block sets failure and breaks past the block. The
         // code after the block unwraps and rethrows that failure.
         failed: {
            // With no context there is nothing to inspect. The checks are skipped, and the target
            // is called with middle argument 0, so slot 1 stays equal to code.
            if (context == null) {
               Object[] result = new Object[4];
               int[] first = (int[]) (result[0] = new int[1]);
               int[] second = (int[]) (result[1] = new int[1]);
               result[3] = new int[1];
               first[0] = code;
               second[0] = code;
               result[2] = null;
               // The selector, which becomes the third argument, mixes code with fixed masks and
               // factors. Each path has its own formula, so the same code produces a different
               // selector on each path.
               int selector = (~(~code | 0x1393a72e) | 0xf4ac23e4) * 398
                     + ((~(0x1393a72e | code) | 0xf4ac23e4) * 398 + 1776570536);
               int status;
               try {
                  Object[] args = new Object[3];
                  args[2] = selector;
                  args[1] = 0;
                  args[0] = param;
                  Map cache = ClassLookup.methodCache;
                  // The target method is looked up once and kept under key -92680163. Every path
                  // in this method reads and fills that same entry, so whichever path runs first
                  // pays for the lookup.
                  Object method = cache.get(-92680163);
                  if (method == null) {
                     // KeyEvent.getMaxKeyCode() >> 16 is 0, Color.red(0) is 0, and lastIndexOf on
                     // an empty string returns -1. The class is therefore resolved with character
                     // 0, offset 1843 and count 20.
                     Class owner = (Class) ClassLookup.resolveClass((char) (KeyEvent.getMaxKeyCode() >> 16), Color.red(0) + 1843,
                           TextUtils.lastIndexOf("", '0', 0) + 21);
                     byte zero = (byte) 0;
                     Object[] name = new Object[1];
                     // decodeName with start 0 always produces a one-character name, built from
                     // the running value described at that method.
                     decodeName(zero, zero, zero, name);
                     Class[] types = {int.class, int.class, int.class};
                     method = owner.getMethod((String) name[0], types);
                     cache.put(-92680163, method);
                  }
                  // The call is static, with arguments (param, 0, selector). The result is unboxed
                  // to int, so a null return throws inside the try and is treated like any other
                  // failure.
                  status = (Integer) ((Method) method).invoke(null, args);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break failed;
               }
               ((int[]) result[3])[0] = status;
               return result;
            }
            // Adds 117 to the earlier step value, and flowState takes the sum modulo 128.
            counter += 117;
            flowState = counter % 128;
            int branchParity = counter % 2;
            int complement;
            int complementCopy;
            Object applicationInfo;
            try {
               // These platform calls on zero or empty inputs supply fixed terms. The terms are
               // combined with code and its complement to give the length of the first decoded
               // class name.
               int gravity = -Gravity.getAbsoluteGravity(0, 0);
               int scaledGravity = gravity * -159;
               int notGravity = ~gravity;
               int gravitySum = (notGravity & 0x17 | notGravity ^ 0x17) * 160
                     + ((scaledGravity ^ 0xfffff1b7) + ((scaledGravity & ~0xe48) << 1));
               complement = ~code;
               int gravityMask = ~(complement | gravity);
               int gravityLimit = ~(gravity | 0x17);
               int gravityTerm = (gravityMask ^ gravityLimit | gravityLimit & gravityMask) * -160;
               int gravityPartial = ((gravitySum | gravityTerm) << 1) - (gravityTerm ^ gravitySum);
               complementCopy = ~code;
               int gravityExtra = -(-((gravity | ~(0xffffffe8 ^ complementCopy | ~0x17 & complementCopy)) * 160));
               // (p & q) + (p | q) equals p + q, so nameLength is gravityPartial plus
               // gravityExtra. This identity and ((p | q) << 1) - (p ^ q), which also equals p +
               // q, recur throughout as plain additions.
               int nameLength = (gravityPartial & gravityExtra) + (gravityExtra | gravityPartial);
               int offset = -TextUtils.getOffsetBefore("", 0);
               int scaledOffset = offset * 70;
               int notOffset = ~offset;
               int offsetMask = notOffset ^ 0xffffffa3 | notOffset & ~0x5c;
               int offsetCode = ~(offsetMask ^ code | offsetMask & code);
               int offsetOr = offset | 0x5c;
               int offsetCross = ~(offsetOr ^ code | offsetOr & code);
               int keySum = (offsetCode ^ offsetCross | offsetCode & offsetCross) * 69
                     + ((scaledOffset ^ 0xffffe790) + ((scaledOffset & ~0x186f) << 1));
               int offsetBits = ~(notOffset & 0x5c | notOffset ^ 0x5c);
               int notOffsetCopy = ~offset;
               int offsetCodeMask = ~(notOffsetCopy & code | notOffsetCopy ^ code);
               int offsetMerged = offsetBits & offsetCodeMask | offsetBits ^ offsetCodeMask;
               int codeMask = ~(code | 0x5c);
               int keyTerm = -(-((offsetMerged & codeMask | offsetMerged ^ codeMask) * -69));
               Object[] className = new Object[1];
               // Decodes the name of the class whose no-argument method is then called on context.
               // The key byte comes from the same kind of code-dependent arithmetic.
               decodeString(nameLength, "",
                     (byte) (~(0xffffffa3 | offset) * 69 + ((keySum & keyTerm) + (keyTerm | keySum))), className);
               Class<?> contextClass = Class.forName((String) className[0]);
               int defaultSize = -View.getDefaultSize(0, 0);
               float maxVolume = AudioTrack.getMaxVolume();
               // volumeSign is the negated sign of the maximum volume, so it is -1 when that
               // volume is positive. It feeds the key used to decode the method name.
               int volumeSign = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
               Object[] methodName = new Object[1];
               decodeString((defaultSize & 0x12) + (defaultSize | 0x12), "",
                     (byte) ((volumeSign ^ 0x5f) + ((volumeSign & 0x5f) << 1)), methodName);
               // Calls the decoded no-argument method on context itself. The object it returns is
               // later read through a field of a second decoded class.
               applicationInfo = contextClass.getMethod((String) methodName[0], (Class[]) null).invoke(context, (Object[]) null);
            } catch (Throwable thrown) {
               // Reflection wraps exceptions thrown by the callee. Rethrowing the cause passes the
               // original error on, and the outer catch turns it into an unchecked throw.
               Throwable cause = thrown.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw thrown;
            }
            int trimmedLength = TextUtils.getTrimmedLength("");
            int trimmedBase = trimmedLength * 236 + 16014;
            int trimmedInverse = ~trimmedLength;
            // As above, a fixed platform value combined with code and its complement gives the
            // length of the second class name.
            int trimmedAdjust = -(-((~(trimmedInverse ^ complementCopy | trimmedInverse & complementCopy) | 0x22) * -235));
            int trimmedSum = ((trimmedBase | trimmedAdjust) << 1) - (trimmedBase ^ trimmedAdjust);
            int trimmedMask = ~(~trimmedLength | code);
            int trimmedWeight = (trimmedMask & 0x22 | trimmedMask ^ 0x22) * -470;
            int trimmedBits = ~(trimmedLength & ~0x22 | 0xffffffdd ^ trimmedLength);
            int trimmedOr = trimmedInverse | 0x22;
            int trimmedCross = ~(trimmedOr & code | trimmedOr ^ code);
            // getPackedPositionGroup(0L) is 0, so this key byte is 76.
            byte fieldKey = (byte) (76 - ExpandableListView.getPackedPositionGroup(0L));
            Object[] infoClassName = new Object[1];
            decodeString((trimmedBits & trimmedCross | trimmedBits ^ trimmedCross) * 235
                  + ((trimmedSum & trimmedWeight) + (trimmedWeight | trimmedSum)), "", fieldKey, infoClassName);
            // The second decoded class supplies the int field that is read from the object the
            // context returned.
            Class<?> infoClass = Class.forName((String) infoClassName[0]);
            int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
            // Drawable.resolveOpacity(0, 0) returns 0, and ~0 is -1, so the key is 68 + 1 = 69.
            byte flagsKey = (byte) (68 - ~Drawable.resolveOpacity(0, 0));
            Object[] flagsName = new Object[1];
            // lastIndexOf on an empty string is -1, so lastIndex is 1, and (x & 4) + (x | 4) is x
            // + 4. The field name therefore has length 5.
            decodeString((lastIndex & 4) + (lastIndex | 4), "", flagsKey, flagsName);
            Object[] response;
            // Only bit value 2 of the field is tested. When it is set, the call passes 16 as the
            // middle argument and slot 1 holds code with its lowest bit flipped.
            if ((infoClass.getField((String) flagsName[0]).getInt(applicationInfo) & 2) != 0) {
               int current = flowCounter;
               // (c & 0xb) + (c | 0xb) adds 11 to flowCounter.
               int next = (current & 0xb) + (current | 0xb);
               flowState = next % 128;
               int nextParity = next % 2;
               Object[] result = new Object[4];
               int[] first = (int[]) (result[0] = new int[1]);
               int[] second = (int[]) (result[1] = new int[1]);
               result[3] = new int[1];
               first[0] = code;
               // code & ~1 | complement & 1 keeps every bit of code except the lowest, which is
               // taken from ~code; for example, code 6 gives 7. The slot-1 comparison after this
               // if/else detects that difference.
               second[0] = code & ~1 | complement & 1;
               result[2] = null;
               response = result;
               // On this path the selector goes through ArithmeticOps.scaleAdd, using code-derived
               // masks and fixed factors.
               int selector = ArithmeticOps.scaleAdd(~(0xbc6c989 | code) | ~(0xef0c626f | complement) | 0xb044009, -370,
                     (~(0xbc6c989 | complement) | ~(0xef0c626f | code)) * -370 + 2146911410, -333148926);
               int status;
               try {
                  Object[] args = new Object[3];
                  args[2] = selector;
                  args[1] = 16;
                  args[0] = param;
                  Map cache = ClassLookup.methodCache;
                  Object method = cache.get(-92680163);
                  if (method == null) {
                     Class owner = (Class) ClassLookup.resolveClass((char) (KeyEvent.getMaxKeyCode() >> 16),
                           1843 - Color.argb(0, 0, 0, 0), ExpandableListView.getPackedPositionGroup(0L) + 20);
                     byte zero = (byte) 0;
                     Object[] name = new Object[1];
                     decodeName(zero, zero, zero, name);
                     Class[] types = {int.class, int.class, int.class};
                     method = owner.getMethod((String) name[0], types);
                     cache.put(-92680163, method);
                  }
                  status = (Integer) ((Method) method).invoke(null, args);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break failed;
               }
               ((int[]) response[3])[0] = status;
               int stateAfter = flowState;
               // (s & 0x17) + (s | 0x17) adds 23 to flowState.
               int following = (stateAfter & 0x17) + (stateAfter | 0x17);
               flowCounter = following % 128;
               int followingParity = following % 2;
            } else {
               Object[] result = new Object[4];
               int[] first = (int[]) (result[0] = new int[1]);
               int[] second = (int[]) (result[1] = new int[1]);
               result[3] = new int[1];
               // With the bit clear, slot 1 keeps code unchanged and the middle argument is 0, so
               // execution continues to the member and system-value checks.
               first[0] = code;
               second[0] = code;
               result[2] = null;
               response = result;
               int selector = (~(0xe7db9eb5 | complement) | 0x10240142) * 52 + ((~(0x1824614a | complement)
                     | (~(0x12f78d43 | complement) | 0xe50812b4)) * -52 + (~(0xfd2c73fe | complement) * 52 + 1132486446));
               int status;
               try {
                  Object[] args = new Object[3];
                  args[2] = selector;
                  args[1] = 0;
                  args[0] = param;
                  Map cache = ClassLookup.methodCache;
                  Object method = cache.get(-92680163);
                  if (method == null) {
                     Class owner = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                           1843 - ExpandableListView.getPackedPositionType(0L), 20 - Color.red(0));
                     byte zero = (byte) 0;
                     Object[] name = new Object[1];
                     decodeName(zero, zero, zero, name);
                     Class[] types = {int.class, int.class, int.class};
                     method = owner.getMethod((String) name[0], types);
                     cache.put(-92680163, method);
                  }
                  status = (Integer) ((Method) method).invoke(null, args);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break failed;
               }
               ((int[]) response[3])[0] = status;
               int next = flowCounter + 117;
               flowState = next % 128;
               int nextParity = next % 2;
            }
            // Slot 1 differs from code only on the path where the flag bit was set, so that path
            // always ends here.
            if (((int[]) response[1])[0] != code) {
               int next = flowState + 7;
               flowCounter = next % 128;
               // (flowState + 7) decides how the flagged path ends: when even, the filled result
               // is returned; when odd, throw null raises a NullPointerException.
               if (next % 2 != 0) {
                  throw null;
               }
               return response;
            }
            Map cache;
            Set nameSet;
            try {
               cache = ClassLookup.methodCache;
               // A no-argument static method, cached under -1309175216, supplies the set of names
               // that MemberChecker.check tests against.
               Object method = cache.get(-1309175216);
               if (method == null) {
                  long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                  Class owner = (Class) ClassLookup.resolveClass((char) ((packedPosition < 0L ? -1
                        : packedPosition == 0L ? 0 : 1) + 1), 1530 - TextUtils.indexOf("", ""),
                        18 - TextUtils.getOffsetAfter("", 0));
                  byte zero = (byte) 0;
                  Object[] name = new Object[1];
                  decodeName(zero, zero, zero, name);
                  method = owner.getMethod((String) name[0], (Class[]) null);
                  cache.put(-1309175216, method);
               }
               nameSet = (Set) ((Method) method).invoke(null, (Object[]) null);
            } catch (Throwable thrown) {
               failure = thrown;
               break failed;
            }
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The class to check is resolved from arguments derived from platform calls. Its
            // member name comes from decodeName with offset 2 instead of 0.
            Class checkedClass = (Class) ClassLookup.resolveClass((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                  1529 - TextUtils.indexOf("", '0', 0, 0), 17 - TextUtils.lastIndexOf("", '0', 0, 0));
            byte zeroByte = (byte) 0;
            byte two = (byte) (zeroByte + 2);
            Object[] memberName = new Object[1];
            decodeName(zeroByte, two, (byte) (two - 2), memberName);
            checks: {
               // If the first class and name fail the check, a second class and name are tried
               // against the same set. Only when both fail does control skip the API 30 path and
               // go on to the system-value tests.
               if (!MemberChecker.check(checkedClass, (String) memberName[0], null, nameSet)) {
                  char kind = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                  int lookupOffset = ExpandableListView.getPackedPositionType(0L) + 1530;
                  float scrollFriction = ViewConfiguration.getScrollFriction();
                  Class fallbackClass = (Class) ClassLookup.resolveClass(kind, lookupOffset,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 17);
                  Object[] fallbackName = new Object[1];
                  decodeName(zeroByte, zeroByte, zeroByte, fallbackName);
                  if (!MemberChecker.check(fallbackClass, (String) fallbackName[0], null, nameSet)) {
                     break checks;
                  }
               }
               // On API level 30 exactly, once either check has passed, the call is made with
               // middle argument 0 and this path's own selector. The method then returns without
               // running the later tests.
               if (Build.VERSION.SDK_INT == 30) {
                  Object[] result = new Object[4];
                  int[] first = (int[]) (result[0] = new int[1]);
                  int[] second = (int[]) (result[1] = new int[1]);
                  result[3] = new int[1];
                  first[0] = code;
                  second[0] = code;
                  result[2] = null;
                  int selector = (~(code | 0x31bcedb1) | 0xc2430244 | ~(0xdf6ff65f | complement)) * 369
                        + ((~(0xce43124e | complement) | 0xd36fe655) * -369 + ((0xf3ffeff5 | complement) * -369 + 2060087468));
                  int status;
                  try {
                     Object[] args = new Object[3];
                     args[2] = selector;
                     args[1] = 0;
                     args[0] = param;
                     // This reuses the map fetched for the name-set lookup, which is
                     // ClassLookup.methodCache, so it shares the -92680163 entry.
                     Object method = cache.get(-92680163);
                     if (method == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        float friction = ViewConfiguration.getScrollFriction();
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class owner = (Class) ClassLookup.resolveClass((char) ((threadTime < -1L ? -1
                              : threadTime == -1L ? 0 : 1) - 1),
                              1844 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                              (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 20);
                        Object[] name = new Object[1];
                        decodeName(zeroByte, zeroByte, zeroByte, name);
                        Class[] types = {int.class, int.class, int.class};
                        method = owner.getMethod((String) name[0], types);
                        cache.put(-92680163, method);
                     }
                     status = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable thrown) {
                     failure = thrown;
                     break failed;
                  }
                  ((int[]) result[3])[0] = status;
                  return result;
               }
            }
            int inverse;
            // The nested labels give three exits. matched reaches the call with middle argument
            // 16. rejected, or a test that simply does not match, reaches break fallback and skips
            // to the default call. unavailable reaches the line that sets inverse just before that
            // same default call.
            fallback: {
               unavailable: {
                  int sdkInt;
                  Exception ignored;
                  try {
                     // If reading the SDK level throws, control skips directly to the default
                     // call.
                     sdkInt = Build.VERSION.SDK_INT;
                  } catch (Exception thrown) {
                     ignored = thrown;
                     break unavailable;
                  }
                  matched: {
                     rejected: {
                        Exception error;
                        // Above API 33, a long value is fetched by a decoded name and tested
                        // numerically. At 33 or below, a value is fetched by a different name and
                        // compared with a decoded string.
                        if (sdkInt > 33) {
                           // Adds 121 to flowCounter.
                           int next = flowCounter + 121;
                           flowState = next % 128;
                           int nextParity = next % 2;
                           String propertyName;
                           try {
                              char mirror = AndroidCharacter.getMirror('0');
                              int scaledMirror = mirror * 319;
                              int notMirror = ~mirror;
                              int mirrorCode = ~(notMirror & code | notMirror ^ code);
                              int codeMask = ~(0x13 | code);
                              int mirrorOr = complementCopy & mirror | complementCopy ^ mirror;
                              int mirrorBits = ~(mirrorOr & ~0x13 | mirrorOr ^ 0xffffffec);
                              // a - ~b - 1 equals a + b, so partial is just a sum of the weighted
                              // terms. The result sets the length of the property name.
                              int partial = (mirrorCode & 0x13 | 0x13 ^ mirrorCode) * -318 + ((scaledMirror & 0x18c4) + (scaledMirror | 0x18c4))
                                    - ~-(-((mirrorBits & codeMask | codeMask ^ mirrorBits) * 318)) - 1;
                              int complementMask = 0x13 | complement;
                              int crossed = ~(complementMask & mirror | complementMask ^ mirror);
                              int mirrorCross = ~(mirror & ~0x13 | mirror ^ 0xffffffec | code);
                              int weighted = (mirrorCross & crossed | crossed ^ mirrorCross) * 318;
                              int nameLength = (partial & weighted) + (weighted | partial);
                              int index = -TextUtils.indexOf("", '0', 0);
                              int notIndex = ~index;
                              int indexMask = notIndex | 0xffffffb4;
                              int indexCode = ~(indexMask ^ code | indexMask & code);
                              int complementBits = 0xffffffb4 ^ complement | ~0x4b & complement;
                              int folded = ~(complementBits ^ index | complementBits & index);
                              int notIndexCopy = ~index;
                              int spread = notIndex ^ 0xffffffb4 | notIndex & ~0x4b;
                              int spreadMask = ~(spread & complement | spread ^ complement);
                              int indexOr = notIndexCopy | 0x4b;
                              int indexCross = ~(indexOr & code | indexOr ^ code);
                              int merged = spreadMask & indexCross | spreadMask ^ indexCross;
                              int indexBits = ~0x4b & index | 0xffffffb4 ^ index;
                              int tail = ~(indexBits & code | indexBits ^ code);
                              Object[] decoded = new Object[1];
                              // The key byte is formed the same way, as a sum of code-masked terms
                              // weighted by 920 plus a fixed offset derived from the platform
                              // call.
                              decodeString(nameLength, "",
                                    (byte) ((~(notIndex ^ complement | notIndex & complement) | ~(notIndexCopy ^ 0xffffffb4 | notIndexCopy & ~0x4b))
                                    * 920 + ((indexCode ^ folded | indexCode & folded) * 920 + (index * -919 - 68925))
                                    - ~((tail & merged | merged ^ tail) * 920) - 1), decoded);
                              propertyName = (String) decoded[0];
                           } catch (Exception thrown) {
                              ignored = thrown;
                              break unavailable;
                           }
                           long longValue;
                           try {
                              Object[] args = {propertyName};
                              // The static method that takes one String and returns a long is
                              // cached under 2028288649.
                              Object method = cache.get(2028288649);
                              if (method == null) {
                                 Class owner = (Class) ClassLookup.resolveClass((char) (AndroidCharacter.getMirror('0') + 64463),
                                       Gravity.getAbsoluteGravity(0, 0) + 1454,
                                       19 - (KeyEvent.getMaxKeyCode() >> 16));
                                 // Unlike the other name decodes, this one passes the table length
                                 // as offset and that length minus 4 as shift.
                                 byte dataLength = (byte) nameData.length;
                                 Object[] name = new Object[1];
                                 decodeName(zeroByte, dataLength, (byte) (dataLength - 4), name);
                                 method = owner.getMethod((String) name[0], String.class);
                                 cache.put(2028288649, method);
                              }
                              longValue = (Long) ((Method) method).invoke(null, args);
                           } catch (Throwable thrown) {
                              // inverse is also set here, so it holds ~code whichever way this try
                              // ends.
                              inverse = complement;
                              try {
                                 Throwable cause = thrown.getCause();
                                 if (cause != null) {
                                    throw cause;
                                 }
                                 throw thrown;
                              } catch (Exception rethrown) {
                                 error = rethrown;
                                 break rejected;
                              }
                           }
                           long value = longValue;
                           long constant = -1158899650;
                           inverse = complement;
                           long allBits = -1;
                           long notConstant = constant ^ allBits;
                           long weight = 184;
                           long notValue = value ^ allBits;
                           long constantCopy = constant;
                           long notCode = code ^ allBits;
                           // mixed combines the fetched long, code and the constant -1158899650
                           // through bitwise terms weighted 184, 368, 185 and 183, plus
                           // 1815211055.
                           long mixed = weight * ((constantCopy | value) ^ allBits | ((notCode | constantCopy) ^ allBits | (notConstant | notValue) ^ allBits))
                                 + ((constant | notValue | notCode) * weight + (-368 * (value | notConstant) + (185 * value + -183 * constant)))
                                 + 1815211055;
                           // high keeps code-masked bits from the upper 32 bits of mixed, and low
                           // keeps code-masked bits from the lower 32 bits.
                           int high = (int) (mixed >> 32) & (~(inverse | 0xebfe5fff) | 0x1800580) * 521
                                 + (~(0xebfe5fff | code) * 521 - 1865382870);
                           int inverseMask = ~(inverse | 0x4fd9c6a4);
                           int low = (int) mixed & (~(0xa5841c4e | inverse) | 0x10222111 | inverseMask) * 594 + ((0x5800404
                                 | ~(0xa5841c4e | code) | inverseMask) * 594
                                 + ((~(inverse | 0x5a7be3b1) | 0x5800404) * -1188 + 179827065));
                           // (high & low | high ^ low) is high | low. The matched path is taken
                           // only when that OR is exactly 1 and (flowState + 41) is even;
                           // otherwise control falls to the default call.
                           if ((high & low | high ^ low) == 1) {
                              int following = flowState + 41;
                              flowCounter = following % 128;
                              if (following % 2 == 0) {
                                 break matched;
                              }
                           }
                        } else {
                           inverse = complement;
                           String propertyName;
                           try {
                              // edge is the negated upper bits of the edge slop. It seeds the
                              // arithmetic that gives the name length at or below API 33.
                              int edge = -(ViewConfiguration.getEdgeSlop() >> 16);
                              int base = edge * -716 + 18655;
                              int notEdge = ~edge;
                              int adjust = -(-((notEdge | 0xd) * -1434));
                              int sum = (base ^ adjust) + ((base & adjust) << 1);
                              int inverseBits = ~(inverse ^ 0xd | inverse & 0xd);
                              int edgeMask = edge ^ 0xd | edge & 0xd;
                              int notEdgeMask = ~edgeMask;
                              int joined = inverseBits & notEdgeMask | inverseBits ^ notEdgeMask;
                              int notEdgeCopy = ~edge;
                              int crossed = ~(notEdgeCopy & ~0xd | notEdgeCopy ^ 0xfffffff2 | code);
                              int weighted = -(-((crossed & joined | joined ^ crossed) * 717));
                              int partial = ((sum | weighted) << 1) - (weighted ^ sum);
                              int spread = notEdge ^ 0xfffffff2 | notEdge & ~0xd;
                              int folded = ~(spread & inverse | spread ^ inverse);
                              int notEdgeMaskCopy = ~edgeMask;
                              int merged = folded & notEdgeMaskCopy | folded ^ notEdgeMaskCopy;
                              int codeMask = ~(code ^ 0xd | code & 0xd);
                              int tail = (merged & codeMask | merged ^ codeMask) * 717;
                              long elapsedRealtime = SystemClock.elapsedRealtime();
                              // For a positive elapsed realtime the sign is 1, -1 complemented is
                              // 0, and the key is 22.
                              byte key = (byte) (22
                                    - ~-(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                              Object[] decoded = new Object[1];
                              decodeString(((partial | tail) << 1) - (tail ^ partial),
                                    "", key, decoded);
                              propertyName = (String) decoded[0];
                           } catch (Exception thrown) {
                              error = thrown;
                              break rejected;
                           }
                           Object property;
                           try {
                              Object[] args = {propertyName};
                              // Cached under 750495215, this static method takes one String and
                              // returns an Object, which is compared with a decoded string below.
                              Object method = cache.get(750495215);
                              if (method == null) {
                                 char kind = (char) ((android.os.Process.myTid() >> 22) + 15698);
                                 long elapsedRealtime = SystemClock.elapsedRealtime();
                                 long threadTime = SystemClock.currentThreadTimeMillis();
                                 Class owner = (Class) ClassLookup.resolveClass(kind,
                                       1643 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                       19 - (threadTime < -1L ? -1
                                       : threadTime == -1L ? 0 : 1));
                                 byte one = (byte) (zeroByte + 1);
                                 Object[] name = new Object[1];
                                 // decodeName is called with offset 1 and shift 0.
                                 decodeName(zeroByte, one, (byte) (one - 1), name);
                                 method = owner.getMethod((String) name[0], String.class);
                                 cache.put(750495215, method);
                              }
                              property = ((Method) method).invoke(null, args);
                           } catch (Throwable thrown) {
                              try {
                                 Throwable cause = thrown.getCause();
                                 if (cause != null) {
                                    throw cause;
                                 }
                                 throw thrown;
                              } catch (Exception rethrown) {
                                 error = rethrown;
                                 break rejected;
                              }
                           }
                           boolean matches;
                           try {
                              int index = -TextUtils.indexOf("", '0', 0);
                              int mode = -View.MeasureSpec.getMode(0);
                              int scaledMode = mode * -589;
                              int inverseMask = ~(0xffffffb2 ^ inverse | ~0x4d & inverse);
                              int modeMask = ~(~0x4d & mode | 0xffffffb2 ^ mode);
                              int joined = ~(complementCopy & mode | complementCopy ^ mode) | (inverseMask & modeMask | inverseMask ^ modeMask);
                              int notMode = ~mode;
                              int spread = notMode ^ 0x4d | notMode & 0x4d;
                              int folded = ~(spread & code | spread ^ code);
                              int inverseBits = ~(~0x4d & inverse | 0xffffffb2 ^ inverse);
                              int partial = (~(inverse & mode | inverse ^ mode) | (inverseBits & modeMask | inverseBits ^ modeMask)) * -1180 + (((scaledMode
                                    | 0xb1c3) << 1) - (scaledMode ^ 0xb1c3) - ~-(-((joined & folded | joined ^ folded) * 590))
                                    - 1);
                              int crossed = ~(notMode ^ inverse | notMode & inverse);
                              int inverseCross = ~(inverse ^ 0x4d | inverse & 0x4d);
                              int tail = -(-((crossed & inverseCross | crossed ^ inverseCross) * 590));
                              Object[] decoded = new Object[1];
                              // indexOf on an empty string returns -1, so index is 1 and the
                              // expected value is a single character.
                              decodeString(index, "", (byte) (((partial | tail) << 1) - (partial ^ tail)), decoded);
                              // equals is called on the fetched value, so a null value throws a
                              // NullPointerException. Since that is an Exception, it leads to the
                              // default call.
                              matches = property.equals((String) decoded[0]);
                           } catch (Exception thrown) {
                              error = thrown;
                              break rejected;
                           }
                           // Adds 25 to flowState.
                           int following = flowState + 25;
                           flowCounter = following % 128;
                           int followingParity = following % 2;
                           if (matches) {
                              break matched;
                           }
                        }
                     }
                     // Reached after a rejected test or an error while testing. It skips the
                     // matched call and goes straight to the default call.
                     break fallback;
                  }
                  int current = flowCounter;
                  // ((c | 3) << 1) - (c ^ 3) adds 3 to flowCounter.
                  int next = ((current | 3) << 1) - (current ^ 3);
                  flowState = next % 128;
                  int nextParity = next % 2;
                  Object[] result = new Object[4];
                  int[] first = (int[]) (result[0] = new int[1]);
                  int[] second = (int[]) (result[1] = new int[1]);
                  result[3] = new int[1];
                  first[0] = code;
                  // ~(code & 0xa) & (code | 0xa) is code XOR 0xa; for example, code 3 gives 9.
                  second[0] = ~(code & 0xa) & (code | 0xa);
                  result[2] = null;
                  int selector = (code | 0xfbc7dd9) * 104
                        + (~(inverse | 0xfffc7ffd) * -104 + ((~(0xa8fa9d2 | code) | 0x5305409) * 104 - 352931434));
                  int status;
                  try {
                     Object[] args = new Object[3];
                     args[2] = selector;
                     // Middle argument 16 also appears on the flagged-field path; every other path
                     // passes 0.
                     args[1] = 16;
                     args[0] = param;
                     Object method = cache.get(-92680163);
                     if (method == null) {
                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class owner = (Class) ClassLookup.resolveClass((char) (packedGroup < 0L ? -1
                              : packedGroup == 0L ? 0 : 1),
                              1844 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                              20 - KeyEvent.getDeadChar(0, 0));
                        Object[] name = new Object[1];
                        decodeName(zeroByte, zeroByte, zeroByte, name);
                        Class[] types = {int.class, int.class, int.class};
                        method = owner.getMethod((String) name[0], types);
                        cache.put(-92680163, method);
                     }
                     status = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable thrown) {
                     failure = thrown;
                     break failed;
                  }
                  ((int[]) result[3])[0] = status;
                  return result;
               }
               // The unavailable exit lands here. inverse must hold ~code before the default
               // selector uses it.
               inverse = complement;
            }
            // This is the default call: slot 1 equals code and the middle argument is 0.
            Object[] result = new Object[4];
            int[] first = (int[]) (result[0] = new int[1]);
            int[] second = (int[]) (result[1] = new int[1]);
            result[3] = new int[1];
            first[0] = code;
            second[0] = code;
            result[2] = null;
            int selector = ArithmeticOps.scaleAdd(~(code | 0xdf331ffe) | ~(0x25f9b408 | code), -1324, (inverse | 0x5311408) * 1324 - 1556050814,
                  -2011648476);
            int status;
            try {
               Object[] args = new Object[3];
               args[2] = selector;
               args[1] = 0;
               args[0] = param;
               Map lookupCache = ClassLookup.methodCache;
               Object method = lookupCache.get(-92680163);
               if (method == null) {
                  // MotionEvent.axisFromString returns -1 for an unknown name, so -1 - (-1) makes
                  // the character 0.
                  Class owner = (Class) ClassLookup.resolveClass((char) (-1 - MotionEvent.axisFromString("")),
                        1843 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        Drawable.resolveOpacity(0, 0) + 20);
                  Object[] name = new Object[1];
                  decodeName(zeroByte, zeroByte, zeroByte, name);
                  Class[] types = {int.class, int.class, int.class};
                  method = owner.getMethod((String) name[0], types);
                  lookupCache.put(-92680163, method);
               }
               status = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
               failure = thrown;
               break failed;
            }
            ((int[]) result[3])[0] = status;
            return result;
         }
         // Unwraps one level of cause, so the error thrown inside an invoked method is rethrown
         // instead of its reflective wrapper.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable undeclared) {
         // rethrow never returns normally. The throw in front of it only lets this method end
         // without a return value.
         throw rethrow(undeclared);
      }
   }

   /**
    * Builds a byte string from a running sum. The first byte is 101 - offset, and each later byte
    * adds data[position], where reads start at index 4 - 2 * shift. The output has 1 - 4 * start
    * bytes, and every caller here passes start 0, so each result is one byte long. String(bytes,
    * 0) places each byte in the low half of a char, with a zero high byte.
    */
   private static void decodeName(byte start, int offset, int shift, Object[] out) {
      int position = 3 - shift * 2;
      int current = 101 - offset;
      int length = start * 4;
      byte[] data = nameData;
      byte[] decoded = new byte[1 - length];
      int last = 0 - length;
      int index;
      // A null table skips the offset-based start and seeds the running value with last + position
      // instead.
      if (data == null) {
         index = 0;
         current = last + position;
      } else {
         index = 0;
      }
      while (true) {
         // The value is written before the end test, so the final byte never consumes a table
         // entry.
         decoded[index] = (byte) current;
         position++;
         if (index == last) {
            out[0] = new String(decoded, 0);
            return;
         }
         index++;
         current = data[position] + current;
      }
   }

   // Decodes character pairs through the alphabet table, then XORs every character.
   private static void decodeString(int length, String input, byte key, Object[] out) {
      try {
         // A null input is passed through as a null array instead of being converted.
         char[] chars = (char[]) (input != null ? input.toCharArray() : input);
         CharState2 state = new CharState2();
         char[] table = alphabet;
         Throwable failure;
         failed: {
            // Each table character is replaced with the result of the cached int-to-Character
            // method under key 162923692. The two parity branches differ only in how they compute
            // the lookup arguments.
            if (table != null) {
               int size = table.length;
               char[] mapped = new char[size];
               int index = 0;
               while (index < size) {
                  // Adds 51 to decodeCounter. The parity of that sum picks which branch converts
                  // the current element.
                  int step = decodeCounter + 51;
                  decodeParity = step % 128;
                  if (step % 2 == 0) {
                     char original = table[index];
                     char converted;
                     try {
                        Object[] args = {(int) original};
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(162923692);
                        if (method == null) {
                           char kind = (char) (58211 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                           long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                           method = ((Class) ClassLookup.resolveClass(kind,
                                 (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)
                                 + 839, 16 - TextUtils.getTrimmedLength(""))).getMethod("", int.class);
                           cache.put(162923692, method);
                        }
                        converted = (Character) ((Method) method).invoke(null, args);
                     } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                     }
                     mapped[index] = converted;
                     index++;
                     continue;
                  }
                  char original = table[index];
                  char converted;
                  try {
                     Object[] args = {(int) original};
                     Map cache = ClassLookup.methodCache;
                     Object method = cache.get(162923692);
                     if (method == null) {
                        method = ((Class) ClassLookup.resolveClass((char) (TextUtils.getCapsMode("", 0, 0) + 58211),
                              View.MeasureSpec.getMode(0) + 840, View.resolveSizeAndState(0, 0, 0) + 16))
                              .getMethod("", int.class);
                        cache.put(162923692, method);
                     }
                     converted = (Character) ((Method) method).invoke(null, args);
                  } catch (Throwable thrown) {
                     failure = thrown;
                     break failed;
                  }
                  mapped[index] = converted;
                  index++;
               }
               // The mapped copy is used only for this call.
               table = mapped;
            }
            // The stored width goes through the same converter. The result is the column count
            // used in row * width + col indexing.
            char encoded = encodedWidth;
            char width;
            try {
               Object[] args = {(int) encoded};
               Map cache = ClassLookup.methodCache;
               Object method = cache.get(162923692);
               if (method == null) {
                  method = ((Class) ClassLookup.resolveClass((char) (View.combineMeasuredStates(0, 0) + 58211),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 840, KeyEvent.getDeadChar(0, 0) + 16))
                        .getMethod("", int.class);
                  cache.put(162923692, method);
               }
               width = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
               failure = thrown;
               break failed;
            }
            char[] result = new char[length];
            int pairLength;
            // With an odd length, the last character has no partner and is decoded alone by
            // subtracting key, so pairs cover length - 1 characters. For example, length 5 gives
            // two pairs plus one single character.
            if (length % 2 != 0) {
               pairLength = length - 1;
               result[pairLength] = (char) (chars[pairLength] - key);
            } else {
               pairLength = length;
            }
            // A pair needs two characters, so when pairLength is 0 the pair loop is skipped and
            // only the single character and the final XOR apply.
            if (pairLength > 1) {
               state.index = 0;
               int step = decodeCounter + 21;
               decodeParity = step % 128;
               int stepParity = step % 2;
               while (true) {
                  int position = state.index;
                  if (position >= pairLength) {
                     break;
                  }
                  char firstChar = chars[position];
                  state.first = firstChar;
                  char secondChar = chars[position + 1];
                  state.second = secondChar;
                  // A doubled character is not looked up in the table; key is simply subtracted
                  // from both halves.
                  if (firstChar == secondChar) {
                     result[position] = (char) (firstChar - key);
                     position++;
                     result[position] = (char) (secondChar - key);
                  } else {
                     Map cache;
                     int column;
                     try {
                        // The shared CharState2 and the width go into a 13-argument static method,
                        // cached under 1649662992, that returns a column. The row and column
                        // fields read afterwards come from that same state object.
                        Object[] args = new Object[13];
                        args[12] = state;
                        args[11] = (int) width;
                        args[10] = state;
                        args[9] = state;
                        args[8] = (int) width;
                        args[7] = state;
                        args[6] = state;
                        args[5] = (int) width;
                        args[4] = state;
                        args[3] = state;
                        args[2] = (int) width;
                        args[1] = state;
                        args[0] = state;
                        cache = ClassLookup.methodCache;
                        Object method = cache.get(1649662992);
                        if (method == null) {
                           char kind = (char) (-1 - TextUtils.indexOf("", '0', 0));
                           int lookupOffset = 1286 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                           long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                           Class owner = (Class) ClassLookup.resolveClass(kind, lookupOffset,
                                 (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)
                                 + 28);
                           byte zero = (byte) 0;
                           Object[] name = new Object[1];
                           // The method name comes from decodeCipherName with shift 0; the swap
                           // method below uses shift 1.
                           decodeCipherName(zero, zero, zero, name);
                           Class[] types = {Object.class, Object.class, int.class, Object.class, Object.class, int.class,
                                 Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class};
                           method = owner.getMethod((String) name[0], types);
                           cache.put(1649662992, method);
                        }
                        column = (Integer) ((Method) method).invoke(null, args);
                     } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                     }
                     int columnB = state.colB;
                     // When the columns are equal, the first output uses the index returned by the
                     // 11-argument method under key 2123651890, and the second uses rowB and colB
                     // directly.
                     if (column == columnB) {
                        int next = decodeParity + 19;
                        decodeCounter = next % 128;
                        int nextParity = next % 2;
                        int swapped;
                        try {
                           Object[] args = new Object[11];
                           args[10] = state;
                           args[9] = (int) width;
                           args[8] = state;
                           args[7] = (int) width;
                           args[6] = (int) width;
                           args[5] = state;
                           args[4] = state;
                           args[3] = (int) width;
                           args[2] = (int) width;
                           args[1] = state;
                           args[0] = state;
                           Object method = cache.get(2123651890);
                           if (method == null) {
                              Class owner = (Class) ClassLookup.resolveClass((char) (TextUtils.indexOf("", '0') + 1),
                                    1005 - TextUtils.lastIndexOf("", '0'),
                                    15 - (android.os.Process.myPid() >> 22));
                              byte zero = (byte) 0;
                              Object[] name = new Object[1];
                              decodeCipherName(zero, zero, (byte) (zero + 1), name);
                              Class[] types = {Object.class, Object.class, int.class, int.class, Object.class, Object.class,
                                    int.class, int.class, Object.class, int.class, Object.class};
                              method = owner.getMethod((String) name[0], types);
                              cache.put(2123651890, method);
                           }
                           swapped = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                           failure = thrown;
                           break failed;
                        }
                        // Table positions are row-major, so row r and column c sit at r * width +
                        // c; for example, width 5, row 2 and column 3 give index 13.
                        int target = state.rowB * width + state.colB;
                        int at = state.index;
                        result[at] = table[swapped];
                        result[at + 1] = table[target];
                     } else {
                        int rowA = state.rowA;
                        int rowB = state.rowB;
                        // When the rows are equal, both columns go through ArithmeticOps.modOffset
                        // with step 1 and modulus width, are written back into state, and are then
                        // looked up in that row.
                        if (rowA == rowB) {
                           int colA = state.colA = ArithmeticOps.modOffset(state.colA, width, 1, width);
                           int colB = state.colB = ArithmeticOps.modOffset(columnB, width, 1, width);
                           int at = state.index;
                           result[at] = table[rowA * width + colA];
                           result[at + 1] = table[rowB * width + colB];
                        } else {
                           // When both rows and columns differ, the outputs take the opposite
                           // corners of the rectangle: row A with column B, and row B with column
                           // A.
                           int cornerB = rowB * width + state.colA;
                           int at = state.index;
                           result[at] = table[rowA * width + columnB];
                           result[at + 1] = table[cornerB];
                        }
                     }
                  }
                  // The pair index advances by two after every pair, including doubled ones,
                  // because the local position++ above never touches state.index.
                  state.index += 2;
                  // Adds 15 to decodeCounter and stores the result in decodeParity.
                  int next = decodeCounter + 15;
                  decodeParity = next % 128;
                  int nextParity = next % 2;
               }
            }
            // As the last step, every output character is XORed with 0x359a, including one decoded
            // singly.
            for (int i = 0; i < length; i++) {
               result[i] ^= 0x359a;
            }
            out[0] = new String(result);
            return;
         }
         // Unwraps the reflective wrapper once before rethrowing, as invokeSystemMethod does.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Steps flowState by 29 and then calls ReflectiveResolver.throwCipherError with a fixed code.
    * If that call returns, throw null raises a NullPointerException, so this method never returns
    * a channel normally.
    */
   public static SecureChannel getSecureChannel() {
      int next = flowCounter + 29;
      flowState = next % 128;
      int parity = next % 2;
      ReflectiveResolver.throwCipherError((short) 27265);
      throw null;
   }

   /**
    * Works like decodeName, but over cipherNameData and with different constants. The output has 4
    * * start + 1 bytes, the first byte is 122 - 57 * shift, and reads begin at index 4 - 4 *
    * offset. Shift 1 therefore lowers the first byte by 57 compared with shift 0. Both callers
    * pass start 0, so each name is one byte long.
    */
   private static void decodeCipherName(int start, int offset, short shift, Object[] out) {
      int position = 3 - offset * 4;
      int last = start * 4;
      byte[] data = cipherNameData;
      int current = 122 - shift * 57;
      byte[] decoded = new byte[last + 1];
      int index = -1;
      if (data == null) {
         // A null table replaces the shift-based first byte with last + position.
         current = last + position;
         index = -1;
      }
      while (true) {
         position++;
         index++;
         decoded[index] = (byte) current;
         if (index == last) {
            out[0] = new String(decoded, 0);
            return;
         }
         current += data[position];
      }
   }

   /**
    * Replaces the table that decodeName reads and sets its seed. It is public, so calling it again
    * changes what later decodes produce.
    */
   public static void initNameData() {
      nameData = new byte[]{};
      nameDataSeed = 206;
   }

   /**
    * Replaces the table that decodeCipherName reads and sets its seed. Later lookups by
    * decodeString use whatever table is current.
    */
   public static void initCipherNameData() {
      cipherNameData = new byte[]{};
      cipherNameSeed = 125;
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the cast is unchecked and the original throwable leaves unchanged, checked
      // or not. The RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
