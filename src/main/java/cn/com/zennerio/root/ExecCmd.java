/*
 * A single shared instance runs su and reports whether it exited with code 0. The exit code is the
 * only thing taken as proof of root, and any exception counts as no root.
 */
package cn.com.zennerio.root;

import java.io.DataOutputStream;

/**
 * Root access for silent installs: the "quick install" setting stays on only if su is granted.
 */
public class ExecCmd {
    private static final ExecCmd instance = new ExecCmd();

    public static ExecCmd getInstance() {
        return instance;
    }

    /** Asks su for a root shell; true when it was granted (su ends with exit code 0). */
    public boolean RootCommand() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream shell = new DataOutputStream(process.getOutputStream());
            // "exit" ends the root shell at once, so waitFor returns as soon as su has granted or
            // refused access.
            shell.writeBytes("exit\n");
            shell.flush();
            shell.close();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                // destroy runs on every path, including after an exception, so no su process is
                // left behind.
                process.destroy();
            }
        }
    }
}
