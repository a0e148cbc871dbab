package com.obtelix.keybinds.client.mixin;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_304.class)
public abstract class SharedKeyMappingMixin {
	// Static Fields //

	@Shadow
	@Final
	private static Map<String, class_304> field_1657; // Key string (name) -> KeyMapping
	@Shadow
	@Final
	private static Map<class_3675.class_306, class_304> field_1658; // Bound key -> KeyMapping

	// Instance fields //

	@Shadow
	private class_3675.class_306 field_1655; // bound key

	@Shadow
	private int field_1661; // times pressed

	// Injectors //

	// Also counts a click on every other mapping bound to the same key
	@Inject(method = "method_1420", at = @At("TAIL"))
	private static void studiouskeybinds$clickShared(class_3675.class_306 key, CallbackInfo ci) {
		// Events for field_16237 are left to the original method alone.
		if (key.equals(class_3675.field_16237)) {
			return;
		}
		// The original method already handled the mapping stored for this key, so it is excluded
		// below to avoid counting or setting it twice. If no mapping is stored for the key, every
		// matching mapping is handled here.
		class_304 keyBindingProper = field_1658.get(key);
		for (class_304 keyBinding : field_1657.values()) {
			// The cast goes through Object because this class is not a supertype of class_304 at
			// compile time; the mixin merges them at runtime.
			SharedKeyMappingMixin keyBindingExt = (SharedKeyMappingMixin) (Object) keyBinding;
			if (keyBinding != keyBindingProper && keyBindingExt.field_1655.equals(key)) {
				keyBindingExt.field_1661++;
			}
		}
	}

	// Also sets the pressed state of every other mapping bound to the same key
	@Inject(method = "method_1416", at = @At("TAIL"))
	private static void studiouskeybinds$setShared(class_3675.class_306 key, boolean state, CallbackInfo ci) {
		if (key.equals(class_3675.field_16237)) {
			return;
		}
		class_304 keyBindingProper = field_1658.get(key);
		for (class_304 keyBinding : field_1657.values()) {
			SharedKeyMappingMixin keyBindingExt = (SharedKeyMappingMixin) (Object) keyBinding;
			if (keyBinding != keyBindingProper && keyBindingExt.field_1655.equals(key)) {
				keyBinding.method_23481(state);
			}
		}
	}

}
