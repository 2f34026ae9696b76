/*
 * Lets the user take on a remembered look by painting it on. This works as a variant of the
 * ManeManeMemoryAbility flow, which drives the memory, the choosing of a look and its timing. This
 * class supplies the hooks: the wind-up length, the gesture animation and its length, the spray
 * when the gesture starts, the splash before the look is applied, the look's duration and
 * cooldown, and worn(). worn() turns the picked face into a painted copy by flagging its look tag,
 * and isPaint reads that flag back. CRUDE only feeds the tooltip within this class.
 */
package com.garrezo.inomissing.abilities.iroiro;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.manemane.ManeManeMemoryAbility;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The user paints themselves to look like someone from their memory. The
 * paint is crude, so it is seen through up close.
 */
public class CopyPaintAbility extends ManeManeMemoryAbility {

    /**
     * LASTS is 1200 ticks, the 60 seconds promised in the description, at 20 ticks per second.
     */
    private static final float COOLDOWN = 900.0f;
    public static final int LASTS = 1200;
    /**
     * The distance in blocks that the tooltip gives for seeing through the paint.
     */
    public static final double CRUDE = 5.0d;

    /**
     * The label for the CRUDE row of the advanced tooltip.
     */
    private static final Component STAT_CRUDE = MissingRegistry.stat("copy_paint_crude", "Seen Through Within");

    /**
     * The second description line explains that faces enter the memory by being looked at, and
     * that the look is picked through the ability mode key.
     */
    public static final RegistryObject<AbilityCore<CopyPaintAbility>> INSTANCE = MissingRegistry.registerAbility(
            "copy_paint",
            "Copy Paint",
            (abilityId, ability) -> new AbilityCore.Builder(abilityId, ability, AbilityCategory.DEVIL_FRUITS, CopyPaintAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("The user paints themselves to look like a person they have seen, for 60 seconds. "
                                    + "The paint is crude so up close nobody is fooled, and Observation Haki sees through it. "
                                    + "It falls when they hit or are hit", null),
                            Pair.of("Whoever the user looks at is remembered. The ability mode key opens the memory, where the look is chosen", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(LASTS),
                            (entity, ability1) -> new AbilityStat.Builder(STAT_CRUDE, (float) CRUDE)
                                    .withUnit(Component.m_237113_(" blocks"))
                                    .build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/copy_paint.png"))
                    .build("inomissing"));

    /**
     * GESTURE is the animation length in ticks returned by gestureTicks, and KEY is the wind-up
     * length returned by windUp.
     */
    public static final int GESTURE = 20;
    public static final int KEY = 14;

    public CopyPaintAbility(AbilityCore<CopyPaintAbility> abilityCore) {
        super(abilityCore);
    }

    @Override
    protected void beforeLook(LivingEntity user) {
        // Only runs on a server level. It splashes paint at a point just ahead of the user, sized
        // by the user's reach factor from AkumaSize, with two colour values for the splats.
        if (user.m_9236_() instanceof ServerLevel level)
            IroHelper.splats(level, user.m_146892_().m_82549_(user.m_20154_().m_82490_(0.3)),
                    AkumaSize.factor(user, AkumaSize.Family.REACH), 4, 5281520, 16728254);
    }

    @Override
    protected int windUp() {
        return KEY;
    }

    @Override
    protected AnimationId<? extends Animation<?, ?>> gesture() {
        return MissingAnimations.IRO_COPY_PAINT;
    }

    @Override
    protected int gestureTicks() {
        return GESTURE;
    }

    @Override
    protected void gestureStarted(LivingEntity user) {
        // When the gesture begins, the paint jet is aimed at the user's face, where the new look
        // goes.
        IroHelper.jet(user, 4, 13, 5281520, IroHelper.Aim.FACE);
    }

    @Override
    protected float lookTime() {
        // The parent receives the duration as a float, so the int constant is widened here.
        return LASTS;
    }

    @Override
    protected float cooldown() {
        return COOLDOWN;
    }

    @Override
    protected ManeMemory.Face worn(ManeMemory.Face picked) {
        // Every face the parent applies passes through painted(), so every look this ability gives
        // carries the paint flag.
        return painted(picked);
    }

    /**
     * The face as worn this way: the look with the paint tagged on, the name kept.
     */
    public static ManeMemory.Face painted(ManeMemory.Face look) {
        // The tag taken from the picked look gets the boolean key set, and all other fields of the
        // Face are passed through unchanged, so only the look tag differs.
        CompoundTag tag = look.look().m_6426_();
        tag.m_128379_("inomissing:paint", true);
        return new ManeMemory.Face(look.id(), look.player(), look.uuid(), look.name(), look.type(), tag);
    }

    /**
     * Was this face painted like this.
     */
    public static boolean isPaint(ManeMemory.Face face) {
        // A null face gives false. Otherwise this reads back the same key that painted() sets.
        return face != null && face.look().m_128471_("inomissing:paint");
    }

}
