package ibe.libs.visualizer;

import anywheresoftware.b4a.BA;

@BA.ShortName("VoiceRecording")
@BA.Version(1.00f)

public class voiceRecording implements RecordingSampler.CalculateVolumeListener{
	private String eventName ;
	private BA ba;
	private RecordingSampler mRecordingSampler;

	public void Initialize(BA ba, String EventName) {
		_initialize(ba, null, EventName);
	}

	@BA.Hide
	public void _initialize(BA ba, Object Tag, String EventName) {
		eventName = EventName.toLowerCase(BA.cul);
		this.ba=ba;

		mRecordingSampler = new RecordingSampler(this);
		mRecordingSampler.setVolumeListener(this);

		mRecordingSampler.setSamplingInterval(100);
		// Only toggleRecording2 saves to a file; toggleRecording starts a recording that does not.
		mRecordingSampler.save=false;
	}
	@Override
	@BA.Hide
	public void onCalculateVolume(int volume) {
	}

	public void stopRecording(){
		mRecordingSampler.stopRecording();
	}
	public void toggleRecording(){
		if (mRecordingSampler.isRecording()) {
			mRecordingSampler.stopRecording();
		} else {
			mRecordingSampler.save=false;
			mRecordingSampler.startRecording();
		}

	}
	public void toggleRecording2(String Dir,String File){
		String dir;
		String file;
		if (!Dir.endsWith("/"))
			dir=Dir+"/";
		else
			dir=Dir;
		// Example: Dir "/sdcard/rec" and File "a/b" give "/sdcard/rec/ab.mp3".
		file=File.replace("/","");
		if (!file.endsWith(".mp3"))
			file=file+".mp3";
		mRecordingSampler.dirFile=dir+file;
		mRecordingSampler.save=true;
		// Path and save are set on both branches; a later plain toggleRecording clears save.
		if (mRecordingSampler.isRecording()) {
			mRecordingSampler.stopRecording();
			mRecordingSampler.stopSaveRecord();
		} else {
			mRecordingSampler.startRecording();
		}

	}
	public void stopFileRecord(){
		mRecordingSampler.stopSaveRecord();
	}
	public void releaseRecorder(){
		mRecordingSampler.release();
	}
	public int getDecibelValue(){
		return mRecordingSampler.getDecibelValue();
	}
	public boolean isRecording(){
		return  mRecordingSampler.isRecording();
	}
	@BA.Hide
	protected void readBuffer(byte[] buffer) {
		// Raised as eventName_readbyte with the raw buffer; not delivered while paused, and a
		// missing handler is not an error.
		ba.raiseEvent2(this, false, eventName+"_readbyte", false,new Object[] {buffer});
	}
}
