/*
 * Reports transfer progress as a percent plus total and received sizes.
 */
package com.sysazo.tourstore.net;

public interface OnProgressUpdate
{
    public void onProgress(int percent, long total_size, long receive_size);
}
