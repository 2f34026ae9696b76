// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules (plain: the common block rules abilities build on).
package xyz.pixelatedw.mineminenomi.api.protection;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class DefaultProtectionRules {
    /** Blast resistance below which a block counts as ordinary terrain. */
    private static final float CORE_RESISTANCE = 600.0F;

    public static final BlockProtectionRule AIR = BlockProtectionRule.of(BlockState::m_60795_);
    public static final BlockProtectionRule FOLIAGE = BlockProtectionRule.of(state -> state.m_247087_() || state.m_204336_(BlockTags.f_13035_));
    public static final BlockProtectionRule LIQUID = BlockProtectionRule.of(state -> !state.m_60819_().m_76178_());
    /** Ordinary terrain: no block entity and not blast proof. */
    public static final BlockProtectionRule CORE = BlockProtectionRule.of(state -> !state.m_60795_() && !state.m_155947_() && state.m_60734_().m_7325_() < CORE_RESISTANCE);
    /** Ores are ordinary terrain too. */
    public static final BlockProtectionRule ORE = CORE;

    public static final BlockProtectionRule AIR_FOLIAGE = new BlockProtectionRule.Builder(AIR, FOLIAGE).build();
    public static final BlockProtectionRule CORE_FOLIAGE_ORE = new BlockProtectionRule.Builder(AIR, CORE, FOLIAGE, ORE).build();
    public static final BlockProtectionRule CORE_FOLIAGE_ORE_LIQUID_AIR = new BlockProtectionRule.Builder(AIR, CORE, FOLIAGE, ORE, LIQUID).build();
}
