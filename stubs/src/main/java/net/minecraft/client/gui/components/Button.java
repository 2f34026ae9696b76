// Stand-in for Minecraft's net.minecraft.client.gui.components.Button (plain: a press runs its handler; draws nothing).
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton {
    protected static final CreateNarration f_252438_ = supplier -> supplier.get();
    protected final OnPress f_93717_;
    protected final CreateNarration f_252414_;

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
        this.f_252414_ = createNarration;
    }

    protected Button(Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height, builder.message, builder.onPress, builder.createNarration);
        this.m_257544_(builder.tooltip);
    }

    @Override
    public void m_5691_() {
        this.f_93717_.m_93750_(this);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Nothing in this stub's Builder assigns this field, so built buttons always get a null
         * tooltip, while the real Builder sets it through its tooltip method.
         */
        private Tooltip tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private CreateNarration createNarration = Button.f_252438_;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            return this.m_252794_(x, y).m_253046_(width, height);
        }

        public Button m_253136_() {
            return new Button(this);
        }
    }

    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> messageSupplier);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }
}
