// Stand-in for the J2ME runtime as the Android build links it: a record store is a folder in the
// host activity's files dir, one file a record, numbered from 1.
package javax.microedition.rms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.microedition.midlet.MIDlet;

public class RecordStore {
	private final File dir;

	private RecordStore(File dir) {
		this.dir = dir;
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws IOException {
		File dir = new File(MIDlet.activity.getFilesDir(), "rms-" + name);
		if (!dir.isDirectory() && !(createIfNecessary && dir.mkdirs())) {
			throw new IOException("no record store " + name);
		}
		return new RecordStore(dir);
	}

	public int getNumRecords() {
		return dir.list().length;
	}

	public byte[] getRecord(int recordId) throws IOException {
		return Files.readAllBytes(new File(dir, String.valueOf(recordId)).toPath());
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws IOException {
		int id = getNumRecords() + 1;
		setRecord(id, data, offset, numBytes);
		return id;
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(recordId)))) {
			out.write(data, offset, numBytes);
		}
	}

	public void closeRecordStore() {
	}
}
