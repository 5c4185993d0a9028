package unnamed;

/** Stand-in for an intro-hint library that is not served: told when a hint is dismissed. */
public interface IntroListener {
    void onUserClicked(String id);
}
