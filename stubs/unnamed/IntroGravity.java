package unnamed;

/** Stand-in for an intro-hint library that is not served: the value the screens pass. */
public enum IntroGravity {
    CENTER
}
