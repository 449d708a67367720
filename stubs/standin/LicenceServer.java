package standin;

/**
 * Stand-in for the licence server: it refuses every copy.
 */
public class LicenceServer
{
	public static boolean allows(String packageName)
	{
		return false;
	}
}
