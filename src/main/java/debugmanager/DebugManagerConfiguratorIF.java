package debugmanager;

/**
 * Tells the DebugManager, per key, which of its output is shown.
 */
public interface DebugManagerConfiguratorIF
{
	public boolean showErrors(String key);

	public boolean showPrintouts(String key);

	public boolean useSystemout(String key);
}
