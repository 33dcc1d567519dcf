package unnamed;

/**
 * Second constructor argument of HomeLoadTask; callers pass null.
 */
public class NavHomeAccess {
}
