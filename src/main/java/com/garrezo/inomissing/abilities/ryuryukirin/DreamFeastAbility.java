/*
 * Registers a kirin ability that takes dream foods from a sleeping target the user looks at,
 * usable in either kirin form. Its timing and cooldown are handed to WindUpStrikeAbility. mayStart
 * finds the sleeper and stores it in the dreamer field, and strike later reads that field, so the
 * two share state and the stored value comes from the last mayStart. strike puffs particles over
 * the sleeper, pulls DISHES items from DreamFood, gives each one to a player's inventory or drops
 * it at the user, and then plays a sound.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ryu Ryu no Mi, Model Kirin - <b>Dream Feast</b>. The user looks at a sleeper
 * and pulls three dream foods out of its dream. The foods go into the user's
 * inventory, or drop at the user's feet when they do not fit.
 */
public class DreamFeastAbility extends WindUpStrikeAbility {

    /**
     * Used both for the line-range tooltip and as the reach given to AkumaTargeting.sizedRange
     * when searching for a sleeper.
     */
    public static final float REACH = 8F;
    public static final int TICKS = 16;
    /**
     * Passed with TICKS to the superclass; 9 falls inside the 16-tick run.
     */
    public static final int STRIKE_TICK = 9;
    /**
     * Sets how many separate pulls strike makes.
     */
    public static final int DISHES = 3;

    private static final float COOLDOWN = 600F;

    public static final RegistryObject<AbilityCore<DreamFeastAbility>> INSTANCE = MissingRegistry
            .registerAbility("kirin_dream_feast", "Dream Feast",
                    (id, name) -> new AbilityCore.Builder(id, name,
                            AbilityCategory.DEVIL_FRUITS, DreamFeastAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("The user pulls three foods out of the dream of a sleeper they look at", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_dream_feast.png"))
                            .build("inomissing"));

    /** The sleeper held between {@link #mayStart} and {@link #strike}. */
    @Nullable
    private LivingEntity dreamer;

    public DreamFeastAbility(AbilityCore<DreamFeastAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent);
        // Use is refused unless one of the two kirin morphs is active, and inForm below accepts
        // the same two.
        this.addCanUseCheck(KirinHelper.ANY_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity);
    }

    /**
     * The ability only starts when a sleeper is in the user's sight within
     * reach; that sleeper is remembered for the strike.
     */
    @Override
    protected boolean mayStart(LivingEntity user) {
        // With no sleeper in sight this gives null, so mayStart returns false and strike has
        // nothing stored.
        this.dreamer = AkumaTargeting.firstInSight(user,
                AkumaTargeting.sizedRange(user, REACH), KirinHelper::sleeper);
        return this.dreamer != null;
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel level) {
        // Copied to a local so that both checks and every use below act on one reference.
        LivingEntity dreamer = this.dreamer;
        // The stored sleeper may have changed by the strike, so a null or a failed check on it
        // ends the strike with nothing pulled.
        if (dreamer == null || !dreamer.m_6084_())
            return;

        KirinHelper.dreamPuff(level, dreamer, 14);
        // Each pass calls pull again, so each dish draws its own random item and its own expiry
        // stamp.
        for (int i = 0; i < DISHES; i++) {
            ItemStack dish = DreamFood.pull(level);
            // A non-player user always reaches the drop; a player's dish is dropped only when
            // adding it to the inventory returns false.
            if (user instanceof Player player && player.m_150109_().m_36054_(dish))
                continue;
            level.m_7967_(new ItemEntity(level, user.m_20185_(), user.m_20186_() + 0.5D, user.m_20189_(), dish));
        }
        level.m_5594_(null, dreamer.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 1.2F);
    }
}
