package uk.garsabex.tensa.aeronautics.ui;

/**
 * The captions shown above the Sophisticated filters: the hopper input/output
 * filters and the cooking input/fuel filters.
 */
public final class FilterCaptions {
    /** Clearance between a caption label and the widget beneath it. */
    public static final int SPACE = 10;

    /**
     * Translation keys, resolved through Component.translatable when a caption is built.
     */
    public static final String HOPPER_INPUT = "tensa_aeronautics.sophisticated.hopper.input";
    public static final String HOPPER_OUTPUT = "tensa_aeronautics.sophisticated.hopper.output";
    public static final String COOKING_INPUT = "tensa_aeronautics.sophisticated.cooking.input";
    public static final String COOKING_FUEL = "tensa_aeronautics.sophisticated.cooking.fuel";

    /**
     * Colours are 24-bit RGB with no alpha byte.
     */
    public static final int INPUT_COLOR = 0x1F6F1F;
    public static final int OUTPUT_COLOR = 0x9A2626;
    public static final int TEXT_COLOR = 0x404040;

    private FilterCaptions() {}
}
