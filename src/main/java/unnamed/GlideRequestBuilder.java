/*
 * Self-typed Glide transition options, so chained calls keep this type.
 */
package unnamed;

import com.bumptech.glide.TransitionOptions;

public final class GlideRequestBuilder<TranscodeType> extends TransitionOptions<GlideRequestBuilder<TranscodeType>, TranscodeType> {
}
