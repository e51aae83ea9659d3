// Stand-in for the MCStats MetricsLite class: the MCStats service is gone, so nothing is sent.
package ca.melsatia.sportsbetter.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

    public MetricsLite(Plugin plugin) throws IOException {
    }

    public boolean start() {
        return false;
    }
}
