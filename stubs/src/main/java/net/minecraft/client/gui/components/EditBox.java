// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox (plain: keeps its text and tells its responder; typing edits it when focused; draws nothing).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget implements Renderable {
    private final Font f_94092_;
    private String f_94093_ = "";
    private int f_94094_ = 32;
    private int f_94095_;
    private boolean f_94096_ = true;
    private boolean f_94098_ = true;
    private int f_94101_;
    private int f_94103_ = 14737632;
    private Consumer<String> f_94089_;
    private Component f_256803_;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this(font, x, y, width, height, null, message);
    }

    public EditBox(Font font, int x, int y, int width, int height, EditBox editBox, Component message) {
        super(x, y, width, height, message);
        this.f_94092_ = font;
        if (editBox != null) {
            this.m_94144_(editBox.m_94155_());
        }
    }

    public void m_94151_(Consumer<String> responder) {
        this.f_94089_ = responder;
    }

    public void m_94120_() {
        this.f_94095_++;
    }

    public void m_94144_(String text) {
        this.f_94093_ = text.length() > this.f_94094_ ? text.substring(0, this.f_94094_) : text;
        this.f_94101_ = this.f_94093_.length();
        this.onValueChange(this.f_94093_);
    }

    public String m_94155_() {
        return this.f_94093_;
    }

    private void onValueChange(String newText) {
        if (this.f_94089_ != null) {
            this.f_94089_.accept(newText);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!this.m_93696_() || !this.f_94098_) {
            return false;
        }
        // Only backspace is handled here, deleting the character before the cursor, while the real
        // EditBox also handles Delete, the arrow keys, Home, End and copy and paste keys.
        if (keyCode == 259 && this.f_94101_ > 0) {
            this.f_94093_ = this.f_94093_.substring(0, this.f_94101_ - 1) + this.f_94093_.substring(this.f_94101_);
            this.f_94101_--;
            this.onValueChange(this.f_94093_);
            return true;
        }
        return false;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The cursor always goes to the end of the text here, not to the clicked character as in
        // the real EditBox.
        this.f_94101_ = this.f_94093_.length();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void m_94199_(int length) {
        this.f_94094_ = length;
        if (this.f_94093_.length() > length) {
            this.f_94093_ = this.f_94093_.substring(0, length);
            this.onValueChange(this.f_94093_);
        }
    }

    public void m_94182_(boolean bordered) {
        this.f_94096_ = bordered;
    }

    public void m_94202_(int color) {
        this.f_94103_ = color;
    }

    public void m_257771_(Component hint) {
        this.f_256803_ = hint;
    }
}
