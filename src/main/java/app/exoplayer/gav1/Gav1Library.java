package app.exoplayer.gav1;

import com.google.android.exoplayer2.k0_2;

import qa.n_2;

// Registers the gav1 module and holds the loader for the native 'gav1JNI' library.
public final class Gav1Library {
    public static final Gav1LibraryLoader loader;
    static {
        // Runs once, when the class is first initialized, before loader is assigned.
        k0_2.a("goog.exo.gav1");
        loader = new Gav1LibraryLoader("gav1JNI");
    }

    private static final class Gav1LibraryLoader extends n_2 {
        Gav1LibraryLoader(String libraryName) {
            super(libraryName);
        }
        @Override
        public final void b(String libraryName) {
            // System.loadLibrary throws UnsatisfiedLinkError if the named library cannot be found.
            System.loadLibrary(libraryName);
        }
    }
}
