/*
 * Turns rock near the block in the user's line of sight into lava. The can-use check and the use
 * event both call rock(), which casts a ray from the eyes over a size-scaled reach and accepts
 * only a block in the ROCK tag. The use event then walks a rough sphere around that block and asks
 * protection and claim checks for each position before it writes lava. Particles, sound, arm
 * animation and cooldown follow only when at least one block changed.
 */
package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Back to Lava: the user turns the stone they are looking at, and the rock around it, back into lava.
 *
 * <p>Block writes are claim-aware through {@link ClaimEvents}. If nothing changes, the user is told
 * and no cooldown is spent.</p>
 */
public class BackToLavaAbility extends Ability {

    /** Stone and related rock the user can turn back to lava. */
	public static final TagKey<Block> ROCK = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "modo_returns_to_lava"));

    /**
     * Base ray length in blocks; rock() scales it for the user's size before casting.
     */
    private static final float REACH = 10.0F;
    /**
     * Base sphere radius around the aimed block; the use event scales it through AkumaSize.reach.
     */
    private static final double RADIUS = 1.5;
	/**
	 * Full cooldown in ticks, started only after a successful change.
	 */
	private static final float COOLDOWN = 400.0F;
	
	private final AnimationComponent animationComponent = new AnimationComponent(this);

    public static final RegistryObject<AbilityCore<BackToLavaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "back_to_lava", "Back to Lava",
            (name, lang) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user turns the stone they are looking at and the stone around it back into"
                        		+ " lava. The lava stays", null));
                return new AbilityCore.Builder<>(name, lang, AbilityCategory.DEVIL_FRUITS, BackToLavaAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/back_to_lava.png"))
                        .build("inomissing");
    });

    public BackToLavaAbility(AbilityCore<BackToLavaAbility> abilityCore) {
        super(abilityCore);
        this.addComponents(this.animationComponent);
        // The check fails only on the server, and only when rock() finds nothing, so the client
        // always passes and the server decides.
        this.addCanUseCheck((entity, ability) ->
                !entity.m_9236_().m_5776_() && rock(entity) == null
                        ? Result.fail(Component.m_237115_("ability.inomissing.modo_needs_rock")) : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    /** The rock the user is looking at, if it's something we can return to lava; otherwise null. */
    @Nullable
    private static BlockPos rock(LivingEntity entity) {
        Vec3 eye = entity.m_146892_();
        double reach = SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, (double) REACH));
        Vec3 to = eye.m_82549_(entity.m_20154_().m_82490_(reach));
        // Fluids are ignored, so the ray goes through lava and water and stops at the first solid
        // outline behind them.
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        BlockPos pos = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82425_() : null;
        // A hit on a block outside the ROCK tag gives null, the same as a miss.
        return pos != null && entity.m_9236_().m_8055_(pos).m_204336_(ROCK) ? pos : null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        BlockPos core = rock(entity);
        // The aim is read again at use time, because the user may have turned since the can-use
        // check.
        if (!(entity.m_9236_() instanceof ServerLevel level) || core == null) return;

        int changed = 0;
        BlockState lava = Blocks.f_49991_.m_49966_();
        double radius = AkumaSize.reach(entity, this, RADIUS);
        // Rounds the radius up to get the half-width of the cube that is scanned; for a radius of
        // 1.5, r is 2, so 125 positions are visited.
        int r = Mth.m_14165_(radius);
        for (BlockPos pos : BlockPos.m_121940_(core.m_7918_(-r, -r, -r), core.m_7918_(r, r, r))) {
            // Keeps a sphere, with a 0.3 margin on the squared radius. For a radius of 1.5 the
            // limit is 2.55: offset (1,1,0) gives 2 and stays, while (1,1,1) gives 3 and (2,0,0)
            // gives 4 and are skipped. That leaves 19 positions.
            if (pos.m_123331_(core) > radius * radius + 0.3) continue;
            if (!level.m_8055_(pos).m_204336_(ROCK)) continue;
            // Each refusal skips only that one position, so one protected block does not stop the
            // rest of the sphere.
            if (!AkumaProtection.canBreakBlocksAt(entity, pos)) continue;
            if (!AkumaProtection.canUseAbilityAt(level, pos, INSTANCE.get())) continue;
            if (!ClaimEvents.allowed(entity, pos, lava)) continue;
            level.m_7731_(pos.m_7949_(), lava, 3);
            changed++;
        }

        // Reuses the can-use failure message, because every position was filtered out.
        if (changed == 0) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.modo_needs_rock"));
            return;
        }

        ModoHelper.glow(level, Vec3.m_82512_(core), 30, 1.0);
        level.m_5594_(null, core, SoundEvents.f_11780_, SoundSource.PLAYERS, 1.2F, 0.8F);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 10);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
