// The example start: runs the plug-in on the stand-in server; reads "<player> <command line>" lines and "stop"
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Example {
    public static void main(String[] args) throws Exception {
        Host host = new Host(new File(args.length > 0 ? args[0] : "run"), System.getProperty("softdepends", ""));
        host.load();
        host.tick(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] p = line.trim().split(" ", 2);
            if (p.length == 2) host.chat(host.player(p[0]), p[1]);
            host.tick(1);
        }
        host.stop();
        System.exit(host.server.errors.isEmpty() ? 0 : 1);
    }
}
