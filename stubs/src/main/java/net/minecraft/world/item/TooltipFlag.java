// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (plain: whether tooltips are advanced and in creative).
package net.minecraft.world.item;

public interface TooltipFlag {
    Default f_256752_ = new Default(false, false);
    Default f_256730_ = new Default(true, false);

    boolean m_7050_();

    boolean m_257552_();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean m_7050_() {
            return this.advanced;
        }

        @Override
        public boolean m_257552_() {
            return this.creative;
        }

        public Default m_257777_() {
            return new Default(this.advanced, true);
        }
    }
}
