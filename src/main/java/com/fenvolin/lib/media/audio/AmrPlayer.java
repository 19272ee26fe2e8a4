/*
 * Plays an AMR file by decoding it to PCM and streaming that to an AudioTrack at 8 kHz mono.
 * prepare opens the file, checks the header, and reads the first frame to learn the frame type and
 * size before building the decoder. start plays the track and launches a PlaybackWriter thread,
 * while scheduleProgress reports progress every 100 ms through PlaybackHandler. The playing flag
 * guards stopping and each notify method, so the listener gets at most one completion or error per
 * start.
 */
package com.fenvolin.lib.media.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class AmrPlayer implements AudioPlayer {
	final static Logger2 logger = LoggerFactory.getLogger("audio");
	private static final byte[] header = { '#', '!', 'A', 'M', 'R', '\n' };
	/**
	 * Frame sizes in bytes, indexed by frame type, which is the header byte shifted right by
	 * three.
	 */
	private static final int[] frameSizes = { 13, 14, 16, 18, 20, 21, 27, 32 };
	private Context context;
	private File file;
	private PlaybackListener listener;
	private InputStream input;
	AmrDecoder decoder;
	private int frameCount = 0;
	AudioTrack audioTrack;
	byte[] buffer;
	int bufferSize;
	Handler handler = new PlaybackHandler(this);
	int position = 0;
    boolean playing;
    private int savedMode = AudioManager.MODE_NORMAL;
    
	private int minBufferSize = 0;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public AmrPlayer(Context context, File file,int minBufferSize) {
		this.playing = false;
		this.context = context;
		this.file = file;
		this.minBufferSize = minBufferSize;
	}

	private void acquireAudioMode() {
        // Restores any previously saved mode before saving again.
        this.releaseAudioMode();
        savedMode = AudioModeManager.getInstance().saveMode(context);
    }

    private void releaseAudioMode() {
        if(savedMode != -1)
        	AudioModeManager.getInstance().restoreMode(savedMode);
    }

	@Override
	public void prepare() throws IOException {
		int sampleRate = 8000;
		int channel = AudioFormat.CHANNEL_OUT_MONO;
		int format = AudioFormat.ENCODING_PCM_16BIT;
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, channel, format);
		// A configured size of 0 leaves the platform minimum in force.
		bufferSize = Math.max(bufferSize, this.minBufferSize);
		this.buffer = new byte[bufferSize];
		this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
				channel, format, bufferSize, AudioTrack.MODE_STREAM);
		this.audioTrack.setPositionNotificationPeriod(16);
		
		input = new FileInputStream(this.file);

		for (int i = 0; i < header.length; i++) { // 读取并验证文件标志
			if (input.read() != header[i]) {
				throw new IOException("not support format");
			}
		}

		// 读取第一个字节，右移3位得到帧类型
		int firstByte = input.read();
		// A type of 8 or more, or -1 at end of file, falls outside frameSizes and throws
		// ArrayIndexOutOfBoundsException.
		int frameType = firstByte >> 3;

		// 为该帧分配缓存，并将首字节复制到该缓存
		int frameSize = frameSizes[frameType];
		byte[] firstFrame = new byte[frameSize];
		firstFrame[0] = (byte) firstByte;

		// 读取该帧其余的数据，读到文件末尾时抛出异常
		for (int i = 1; i < frameSize;) {
			int n = input.read(firstFrame, i, frameSize - i);
			if (n == -1) {
				throw new IOException();
			} else {
				i += n;
			}
		}

		// 根据剩余长度计算帧数
		frameCount = (input.available() - header.length) / frameSize;

		// 初始化decoder
		decoder = new AmrDecoder(input, frameType, firstFrame);
		
		logger.debug("prepare");
	}

    
	@Override
	public void start() {
		if (!playing) {
            playing = true;
            audioTrack.play();
			this.acquireAudioMode();
			position = 0;
			new Thread(new PlaybackWriter(this)).start();		
			this.scheduleProgress();
			logger.debug("start");
        }
	}

	@Override
	public void stop() {
		// Stopping counts as completion, so the listener gets onComplete while playing.
		this.notifyComplete();
	}

	@Override
	public void release() {
		// Stops without calling the listener, then frees the track, the audio mode, the decoder
		// and the file stream, in that order.
		this.stopPlayback();
        try {
            audioTrack.release();
        } catch(Exception ex) {
        	logger.warn("release error.",ex);        	
        }
        this.releaseAudioMode();
		if (decoder != null) {
			try {
				decoder.close();
			} catch (Exception e) {
				logger.warn("clode decoder error.",e);
			}
			decoder = null;
		}

		if (input != null) {
			try {
				input.close();
			} catch (Exception e) {
			}
			input = null;
		}

		logger.debug("release");
	}

	@Override
	public boolean isPlaying() {
		// The flag and the track's own play state must both agree.
		return playing && (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
	}
	
	@Override
	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}
	
	private void stopPlayback(){
		if (playing) {
			playing = false;
			this.releaseAudioMode();
			try {
	            audioTrack.stop();
	        }catch(Exception ex) {
	        	logger.warn("stop error.",ex);        	
	        }
	        
			logger.debug("do stop");
		} 
	}
		
	final void notifyComplete() {
        if (playing) {
        	this.stopPlayback();
            if(listener != null){
            	listener.onComplete();
            }
            logger.debug("on complete");
        }
    }

    final void notifyError() {
        if (playing) {
        	this.stopPlayback();
            if(listener != null){
            	listener.onError();
            }
            logger.debug("on error");
        }
    }

	final void notifyStop() {
		if (playing) {
        	this.stopPlayback();
            if(listener != null){
            	listener.onComplete();
            }
            logger.debug("on stop");
        }
	}
    
    final void scheduleProgress() {
        if (playing) {
            if (listener != null) {
            	// Reports position divided by 16 against frameCount times 20, the 20 ms length of
            	// an AMR frame, so 100 frames report a length of 2000.
            	listener.onProgress(position / 16, frameCount * 20);
            }
            // Posts message 4 to the handler after 100 ms; nothing is posted once playing is
            // false.
            handler.sendEmptyMessageDelayed(4,100L);
        }
    }
}
