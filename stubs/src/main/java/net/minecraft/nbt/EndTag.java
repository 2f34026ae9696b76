// Stand-in for Minecraft's net.minecraft.nbt.EndTag.
package net.minecraft.nbt;

public class EndTag implements Tag {
    public static final EndTag f_128534_ = new EndTag();

    private EndTag() {
    }

    @Override
    public byte m_7060_() {
        return 0;
    }

    @Override
    public EndTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return "END";
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public int m_263179_() {
        return 8;
    }
}
