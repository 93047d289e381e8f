/*
 * Client settings screen that lists the options from ClientConfigOptions, plus one entry that
 * opens a nested editor for the ignored-dimensions list. The nested editor reads
 * Config.IGNORED_DIMENSIONS, checks typed input, and saves each add or remove straight to
 * COMMON_SPEC. It draws the stored names beside matching remove buttons, and the message from the
 * last action stays in fields until the next one replaces it.
 */
package dev.calviren.dimensionfollow.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.OptionsSubScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ConfigScreen extends OptionsSubScreen {
    private static final Component TITLE = Component.m_237115_("dimensionfollow.configuration.title");
    private OptionsList list;

    public ConfigScreen(Minecraft minecraft, Screen parent) {
        super(parent, minecraft.f_91066_, TITLE);
    }

    @Override
    protected void m_7856_() {
        this.list = m_142416_(new OptionsList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, 25));

        // Options appear in the order getOptions returns them, and the ignored-dimensions entry is
        // appended last.
        for (OptionInstance<?> option : ClientConfigOptions.getOptions()) {
            this.list.m_232528_(option);
        }
        this.list.m_232528_(ignoredDimensionsOption());
        m_7787_(this.list);

        // Done button, 200 wide and centred (x = width/2 - 100), 27 pixels above the bottom edge.
        m_142416_(
                Button.m_253074_(
                                CommonComponents.f_130655_,
                                button -> this.f_96541_.m_91152_(this.f_96281_)
                        )
                        .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20)
                        .m_253136_()
        );
        super.m_7856_();
    }

    /**
     * A Boolean option used only as a button. Its value stays false, its value text is an empty
     * component, and its callback opens IgnoredDimensionsScreen with this screen as parent.
     */
    private OptionInstance<Boolean> ignoredDimensionsOption() {
        return OptionInstance.m_260965_(
                "dimensionfollow.configuration.ignoredDimensions",
                OptionInstance.m_231535_(Component.m_237115_("dimensionfollow.configuration.ignoredDimensions.description")),
                (caption, value) -> Component.m_237119_(),
                false,
                value -> this.f_96541_.m_91152_(new IgnoredDimensionsScreen(this))
        );
    }

    @Override
    public void m_7379_() {
        // Saves COMMON_SPEC once more before the base close logic runs.
        Config.COMMON_SPEC.save();
        super.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Covers drawing before init has assigned list.
        if (this.list == null) {
            m_280273_(guiGraphics);
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            return;
        }
        m_280419_(guiGraphics, this.list, mouseX, mouseY, partialTick);
    }

    /**
     * Nested editor for Config.IGNORED_DIMENSIONS. It keeps the screen that opened it, so both
     * Done and closing return there.
     */
    private static class IgnoredDimensionsScreen extends Screen {
        private static final int FIELD_MAX_LENGTH = 256;

        private final Screen parent;
        private EditBox dimensionInput;
        private Component status;
        /**
         * Colour of the status line. It starts white, and setSuccess turns it green while setError
         * turns it red.
         */
        private int statusColor = 0xFFFFFF;

        private IgnoredDimensionsScreen(Screen parent) {
            super(Component.m_237115_("dimensionfollow.configuration.ignoredDimensions"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            // Input box at x = width/2 - 155 and 282 wide, so it ends 8 pixels left of the "+"
            // button at width/2 + 135.
            this.dimensionInput = m_142416_(new EditBox(
                    this.f_96547_,
                    this.f_96543_ / 2 - 155,
                    40,
                    282,
                    20,
                    Component.m_237115_("dimensionfollow.configuration.ignoredDimensions.input")
            ));
            this.dimensionInput.m_94199_(FIELD_MAX_LENGTH);
            m_264313_(this.dimensionInput);

            m_142416_(
                    Button.m_253074_(
                                    Component.m_237113_("+"),
                                    button -> addDimension()
                            )
                            .m_252987_(this.f_96543_ / 2 + 135, 40, 20, 20)
                            .m_253136_()
            );

            // Remove buttons are built here once per init; render draws the matching names from
            // the same config list.
            addDimensionButtons();

            m_142416_(
                    Button.m_253074_(CommonComponents.f_130655_, button -> this.f_96541_.m_91152_(this.parent))
                            .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20)
                            .m_253136_()
            );
        }

        @Override
        public void m_7379_() {
            this.f_96541_.m_91152_(this.parent);
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            m_280273_(guiGraphics);
            guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
            if (this.status != null) {
                // The status line at y 68 sits between the input row (40 to 60) and the list rows,
                // which start at 88.
                guiGraphics.m_280653_(this.f_96547_, this.status, this.f_96543_ / 2, 68, this.statusColor);
            }

            List<String> dimensions = Config.IGNORED_DIMENSIONS.get();
            int y = 92;
            if (dimensions.isEmpty()) {
                guiGraphics.m_280653_(
                        this.f_96547_,
                        Component.m_237115_("dimensionfollow.configuration.ignoredDimensions.empty"),
                        this.f_96543_ / 2,
                        y,
                        0xA0A0A0
                );
                super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
                return;
            }

            for (String dimension : dimensions) {
                // Text rows start at 92 and button rows at 88, both stepping by 24, with limits of
                // height - 42 and height - 46. The two loops therefore stop after the same entry.
                // With height 240, both show 5 rows: text at 92 to 188 and buttons at 88 to 184.
                if (y > this.f_96544_ - 42) {
                    break;
                }
                // Names are cut to 282, the input box width, and drawn 6 below the row top so they
                // line up inside the 20-high button beside them.
                guiGraphics.m_280488_(
                        this.f_96547_,
                        this.f_96547_.m_92834_(dimension, 282),
                        this.f_96543_ / 2 - 155,
                        y + 6,
                        0xFFFFFF
                );
                y += 24;
            }

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        private void addDimension() {
            String dimension = getValidDimension();
            if (dimension == null) {
                return;
            }

            // Works on a copy of the stored list; Config changes only when saveDimensions passes
            // in the new list.
            ArrayList<String> dimensions = new ArrayList<>(Config.IGNORED_DIMENSIONS.get());
            // Duplicates are refused with an error, and nothing is saved.
            if (dimensions.contains(dimension)) {
                setError(Component.m_237110_("dimensionfollow.configuration.ignoredDimensions.alreadyAdded", dimension));
                return;
            }

            dimensions.add(dimension);
            saveDimensions(dimensions);
            setSuccess(Component.m_237110_("dimensionfollow.configuration.ignoredDimensions.added", dimension));
            m_232761_();
        }

        private void removeDimension(String dimension) {
            ArrayList<String> dimensions = new ArrayList<>(Config.IGNORED_DIMENSIONS.get());
            // remove returns false when the name is no longer stored, for example after an earlier
            // removal. That case only sets an error.
            if (!dimensions.remove(dimension)) {
                setError(Component.m_237110_("dimensionfollow.configuration.ignoredDimensions.notFound", dimension));
                return;
            }

            saveDimensions(dimensions);
            setSuccess(Component.m_237110_("dimensionfollow.configuration.ignoredDimensions.removed", dimension));
            m_232761_();
        }

        private String getValidDimension() {
            // Input is trimmed first, so leading or trailing spaces never reach the saved list.
            String dimension = this.dimensionInput.m_94155_().trim();
            if (dimension.isEmpty()) {
                setError(Component.m_237115_("dimensionfollow.configuration.ignoredDimensions.required"));
                return null;
            }

            ResourceLocation location = ResourceLocation.m_135820_(dimension);
            // Rejects input that fails to parse, whose parsed form prints differently from what
            // was typed, or whose colon is missing or first. For example, "the_nether" (index -1)
            // and ":end" (index 0) both fail.
            if (location == null || !dimension.equals(location.toString()) || dimension.indexOf(':') <= 0) {
                setError(Component.m_237110_("dimensionfollow.configuration.ignoredDimensions.invalid", dimension));
                return null;
            }

            IntegratedServer server = this.f_96541_.m_91092_();
            // Known-dimension checking needs a server object. When m_91092_ returns null, the name
            // is accepted on the format checks alone.
            if (server != null && server.m_129784_().stream().noneMatch(key -> key.m_135782_().equals(location))) {
                setError(Component.m_237110_("dimensionfollow.configuration.ignoredDimensions.unknown", dimension));
                return null;
            }

            // Equal to the trimmed input, because the round-trip check above required it.
            return location.toString();
        }

        /**
         * Replaces the whole stored list and saves COMMON_SPEC right away.
         */
        private static void saveDimensions(ArrayList<String> dimensions) {
            Config.IGNORED_DIMENSIONS.set(dimensions);
            Config.COMMON_SPEC.save();
        }

        private void addDimensionButtons() {
            int y = 88;
            for (String dimension : Config.IGNORED_DIMENSIONS.get()) {
                if (y > this.f_96544_ - 46) {
                    break;
                }
                // Each button's callback captures its own dimension string, so it removes that
                // name by value, not by position.
                m_142416_(
                        Button.m_253074_(
                                        Component.m_237113_("-"),
                                        button -> removeDimension(dimension)
                                )
                                .m_252987_(this.f_96543_ / 2 + 135, y, 20, 20)
                                .m_253136_()
                );
                y += 24;
            }
        }

        private void setSuccess(Component status) {
            this.status = status;
            this.statusColor = 0x55FF55;
        }

        private void setError(Component status) {
            this.status = status;
            this.statusColor = 0xFF5555;
        }
    }
}
