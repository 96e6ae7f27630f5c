/*
 * Adds one throwable to another's suppressed list, choosing between the inherited PlatformSupport
 * routine and Throwable.addSuppressed by the API level kept in SdkInfo.
 */
package app.compat;

import platform.PlatformSupport;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformSupport {
    
        
        @Override
        public final void addSuppressed(Throwable throwable, Throwable exception) {
            // Both arguments are checked before the level is read, so a null fails the same way on
            // every API level.
            Intrinsics.checkNotNullParameter(throwable, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");

            // Below API level 19 the platform fallback is used instead of Throwable.addSuppressed
            Integer apiLevel = SdkInfo.apiLevel;
            // A null apiLevel is treated like a modern device and takes the direct call; only a
            // known level such as 18 reaches the superclass.
            if (apiLevel != null && apiLevel.intValue() < 19) {
            
                super.addSuppressed(throwable, exception);
            
            }
            
            else {               
                
                throwable.addSuppressed(exception);
            
            }
            
        }
    }
