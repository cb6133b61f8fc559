/*
 * Helpers for running PostgreSQL command-line tools from a generated Windows batch file: they
 * locate the tools' bin directory, write the batch file, and run it while collecting its output.
 * Callers use them in that order: getDBDir, then createBatFile, then runCmd.
 */
package ru.quarara.fss.eln.dialogs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

public class DBUtils {
	
	/**
	 * A ..\postgresql10\bin directory relative to the working directory wins over the stored
	 * preference. Otherwise the stored value is used, and the user is asked only when that value
	 * is null or blank. A chosen folder gets a trailing backslash and is stored. On cancel the
	 * stored null or blank value is returned, so callers must check for it.
	 */
	public static String getDBDir(Shell parentShell) throws IOException {
		// Trying default path
		File defaultDBDir = new File("..\\postgresql10\\bin");
		String dbPath = Prefs.getProperty(PropertyEnum.dbBinDir, null);
		
		if (defaultDBDir.exists()) {
			dbPath = defaultDBDir.getCanonicalPath();
		}
		else if (dbPath == null || dbPath.trim().isEmpty()) {
			// Ask user
			DirectoryDialog dialog = new DirectoryDialog(parentShell, SWT.OPEN);
			dialog.setMessage(MessageBundle.copydbdirrequest);
			String selected = dialog.open();
			// Nothing is stored when the dialog is cancelled
			if (selected != null) {
				dbPath = selected +"\\";
				Prefs.setProperty(PropertyEnum.dbBinDir, dbPath);
			}
		}
		
		return dbPath;
	}
	
	public static File createBatFile(String fileName, String cmd) throws IOException {
		File cmdBatFile = new File(fileName);
		BufferedWriter bw = null;
		try {
			// The file is encoded as Cp866 and created or overwritten in the working directory. It
			// is closed in finally even if writing fails.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cmdBatFile), Charset.forName("Cp866")));
			bw.write(cmd);

			return cmdBatFile;
		}
		finally {
			if (bw != null) bw.close();
		}
	}
	
	public static String runCmd(File cmdBatFile, Charset charset) throws IOException, InterruptedException {
		ProcessBuilder pb = new ProcessBuilder(cmdBatFile.getCanonicalPath());
		// stderr is merged into stdout, so a single reader sees pg_dump's error messages and a
		// full stderr pipe cannot stall the process.
		pb.redirectErrorStream(true);
		Process process = pb.start();

		String error = "";
		boolean isResult = false;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(process.getInputStream(), charset));
			String line;
			while ((line = br.readLine()) != null) {
				// Lines up to and including the first one containing PGPASSWORD, the echoed set
				// command, are skipped. Later lines are joined with no separator.
				if (isResult) {
					error += line;
				}
				else if (line.contains("PGPASSWORD")) {
					isResult = true;
				}
			}
		}
		finally {
			if (br != null) br.close();
		}
		
		// The exit code decides the result: 0 gives null, and anything else gives the collected
		// text, which may be empty.
		return (process.waitFor() == 0 ? null : error);
	}

}
