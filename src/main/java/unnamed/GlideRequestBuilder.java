package unnamed;

/**
 * Fixes the self type so chained calls keep returning this builder type.
 */
public final class GlideRequestBuilder<TranscodeType> extends BaseRequestBuilder<GlideRequestBuilder<TranscodeType>, TranscodeType> {
}
